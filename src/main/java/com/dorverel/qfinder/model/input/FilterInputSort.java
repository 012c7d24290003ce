/*
 * Serializable search filter with string bounds and lists of bathroom and room counts. The user is
 * held in user_id, and there is neither a save name nor paging. The accessors only store and
 * return values. String bounds start empty, and categoryId, propertyType, sort and the lists start
 * null.
 */
package com.dorverel.qfinder.model.input;

import java.io.Serializable;
import java.util.List;

public class FilterInputSort implements Serializable {

    /**
     * Stored as bathroom_mul and room_mul but exposed as getBathrooms/setBathrooms and
     * getRooms/setRooms. Each list may hold several counts and is kept by reference.
     */
    private List<Integer> bathroom_mul;
    private List<Integer> room_mul;

    /**
     * This uses the name user_id where FilterInputDefault and FilterInputNew use userId. Code that
     * copies between these classes must map the fields by hand.
     */
    private int user_id;
    private String sort;
    private String categoryId;

    private List<Integer> city_id;

    /**
     * Empty strings mark bounds that were not entered.
     */
    private String properySizeto = "";
    private String properySizefrom = "";
    private String priceFrom = "";
    private String propertyType;
    private String isFurnished = "";
    private String priceTo = "";

    public String getProperySizeto() {
        return properySizeto;
    }

    public void setProperySizeto(String properySizeto) {
        this.properySizeto = properySizeto;
    }

    public String getProperySizefrom() {
        return properySizefrom;
    }

    public void setProperySizefrom(String properySizefrom) {
        this.properySizefrom = properySizefrom;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public String getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    public String getIsFurnished() {
        return isFurnished;
    }

    public void setIsFurnished(String isFurnished) {
        this.isFurnished = isFurnished;
    }

    public List<Integer> getBathrooms() {
        return bathroom_mul;
    }

    public void setBathrooms(List<Integer> bathroom_mul) {
        this.bathroom_mul = bathroom_mul;
    }

    public List<Integer> getRooms() {
        return room_mul;
    }

    public void setRooms(List<Integer> room_mul) {
        this.room_mul = room_mul;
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



    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<Integer> getCity_id() {
        return city_id;
    }

    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }
}
