/*
 * Serializable holder for a property search filter where every criterion is a single number:
 * bathroom and room counts, user, category, size and price bounds, property type and furnished
 * flag, plus a sort string and a list of city ids. The getters and setters only store and return
 * fields with no checks. A from value larger than its matching to value is therefore kept as
 * given.
 */
package com.dorverel.qfinder.model.input;

import java.io.Serializable;
import java.util.List;

public class FilterInput implements Serializable {

    /**
     * Primitive fields default to 0 until set, so an unset criterion and a real zero look the same
     * to whoever reads this object.
     */
    private int bathroom;
    private int room;

    private int user_id;
    private String sort;
    private int categoryId;

    /**
     * Several cities can be chosen at once. The list stays null until setCity_id is called, and it
     * is stored by reference, so later changes made by the caller show up here.
     */
    private List<Integer> city_id;

    private int properySizeto;
    private int properySizefrom;
    private int priceFrom;
    private int propertyType;
    private int isFurnished;
    private int priceTo;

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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
}
