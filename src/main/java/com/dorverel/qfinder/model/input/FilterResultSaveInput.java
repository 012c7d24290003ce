/*
 * Holder for a filter to be saved under a name. Numeric criteria are single ints, and save_name,
 * sort and type are strings, along with a list of city ids. Fields have no initializers: the ints
 * are 0 and the strings and list are null until set. The getters and setters do nothing beyond
 * storing and returning values.
 */
package com.dorverel.qfinder.model.input;

import java.util.List;

public class FilterResultSaveInput {
    /**
     * Single counts here, not lists as in the string-based filter classes. Turning a multi-choice
     * list into this object means picking one value.
     */
    private int bathroom;
    private int room;

    private int userId;

    private int categoryId;

    /**
     * Stays null until setSave_name is called. No default name is given.
     */
    private String save_name;
    private String sort;

    /**
     * Held by reference. Changes the caller makes to the list after setCity_id are visible through
     * getCity_id.
     */
    private List<Integer> city_id;

    private int properySizeto;
    private int properySizefrom;
    private int priceFrom;
    private int propertyType;
    private int isFurnished;
    private int priceTo;
    /**
     * type is a free string with no checks on its value.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProperySizeto(int properySizeto) {
        this.properySizeto = properySizeto;
    }

    public int getProperySizeto() {
        return properySizeto;
    }

    public void setProperySizefrom(int properySizefrom) {
        this.properySizefrom = properySizefrom;
    }

    public int getProperySizefrom() {
        return properySizefrom;
    }

    public void setPriceFrom(int priceFrom) {
        this.priceFrom = priceFrom;
    }

    public int getPriceFrom() {
        return priceFrom;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setIsFurnished(int isFurnished) {
        this.isFurnished = isFurnished;
    }

    public int getIsFurnished() {
        return isFurnished;
    }

    public void setPriceTo(int priceTo) {
        this.priceTo = priceTo;
    }

    public int getPriceTo() {
        return priceTo;
    }

    public void setBathroom(int bathroom) {
        this.bathroom = bathroom;
    }

    public int getBathroom() {
        return bathroom;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getRoom() {
        return room;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<Integer> getCity_id() {
        return city_id;
    }

    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }
}
