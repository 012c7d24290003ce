/*
 * Serializable search filter in which bounds, property type, furnished flag and category are
 * strings, and bathroom and room choices are lists of counts. A save_name field goes with the
 * filter. The accessors only store and return values. String bounds start as empty strings, while
 * categoryId, propertyType, sort and the lists start as null, so readers have to handle both the
 * empty and the null case.
 */
package com.dorverel.qfinder.model.input;

import java.io.Serializable;
import java.util.List;

public class FilterInputDefault implements Serializable {

    private String categoryId;


    private List<Integer> city_id;
    /**
     * The bathroom_mul and room_mul fields are reached through getBathrooms/setBathrooms and
     * getRooms/setRooms. Code that uses the accessors never sees the field names. These lists
     * allow several counts, for example [2, 3], where FilterInput has one int.
     */
    private List<Integer> bathroom_mul;
    private List<Integer> room_mul;

    /**
     * userId is an int, so it is 0 until set.
     */
    private int userId;
    private String sort;

    /**
     * An empty string stands for a bound that was not entered. A bare numeric 0 would be a real
     * limit.
     */
    private String properySizeto = "";
    private String properySizefrom = "";
    private String priceFrom = "";
    private String propertyType;
    private String isFurnished = "";
    private String priceTo = "";
    private String save_name = "";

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

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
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

    public List<Integer> getCity_id() {
        return city_id;
    }

    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }
}
