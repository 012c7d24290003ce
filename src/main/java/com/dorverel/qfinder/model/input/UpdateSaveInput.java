/*
 * Holder for changes to a saved filter, identified by saveId. Criteria are single ints, and sort,
 * type and save_name are strings, along with a list of city ids. Fields have no initializers, so
 * the ints read as 0 and the strings and list as null until set. The accessors only store and
 * return values.
 */
package com.dorverel.qfinder.model.input;

import java.util.List;

public class UpdateSaveInput {

    /**
     * Single int counts, so a multi-choice list must be reduced to one value before it is stored
     * here.
     */
    private int bathroom;
    private int room;

    private int userId;
    private String sort;
    private int categoryId;

    private List<Integer> city_id;

    private int properySizeto;
    private int properySizefrom;
    private int priceFrom;

    private int propertyType;
    private int isFurnished;
    private int priceTo;

    /**
     * getType and setType come before the declaration of the type field. Java allows this for
     * instance fields, so the order has no effect.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * saveId defaults to 0 and must be set to name the saved entry being updated.
     */
    private int saveId;
   private String type;

    public int getProperySizeto() {
        return properySizeto;
    }

    public void setProperySizeto(int properySizeto) {
        this.properySizeto = properySizeto;
    }

    public int getProperySizefrom() {
        return properySizefrom;
    }

    public void setProperySizefrom(int properySizefrom) {
        this.properySizefrom = properySizefrom;
    }

    public int getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(int priceFrom) {
        this.priceFrom = priceFrom;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public int getIsFurnished() {
        return isFurnished;
    }

    public void setIsFurnished(int isFurnished) {
        this.isFurnished = isFurnished;
    }

    public int getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(int priceTo) {
        this.priceTo = priceTo;
    }

    public int getBathroom() {
        return bathroom;
    }

    public void setBathroom(int bathroom) {
        this.bathroom = bathroom;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * save_name is declared in the middle of the class yet behaves like any other instance field.
     * It is null until setSave_name is called.
     */
    private String save_name;

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<Integer> getCity_id() {
        return city_id;
    }

    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }

    public int getSaveId() {
        return saveId;
    }

    public void setSaveId(int saveId) {
        this.saveId = saveId;
    }
}
