/*
 * A plain mutable holder: each setter stores its argument as given and each getter returns it,
 * with no validation. The strings and lists start null and userId starts at 0 until set. Price and
 * size bounds are Strings, while rooms, bathrooms and city_id hold Integers.
 */
package com.dorverel.qfinder.model.input;

import java.util.List;

/**
 * Body of add-saved: a filter saved under save_name, with room and bathroom ids as lists.
 */
public class FilterInputSave {

    private String categoryId;
    private String isFurnished;
    private String propertyType;
    /**
     * Price bounds are text, so this holder neither parses nor compares them; a from value above
     * the to value passes unchanged.
     */
    private String priceFrom;
    private String priceTo;
    private List<Integer> rooms;
    private List<Integer> bathrooms;
    private String properySizefrom;
    private String properySizeto;
    /**
     * Primitive int, so an instance whose setter was never called reports user 0, not null.
     */
    private int userId;
    private String save_name;
    private List<Integer> city_id;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsFurnished() {
        return isFurnished;
    }

    public void setIsFurnished(String isFurnished) {
        this.isFurnished = isFurnished;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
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

    public List<Integer> getRooms() {
        return rooms;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getRooms.
     */
    public void setRooms(List<Integer> rooms) {
        this.rooms = rooms;
    }

    public List<Integer> getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(List<Integer> bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getProperySizefrom() {
        return properySizefrom;
    }

    public void setProperySizefrom(String properySizefrom) {
        this.properySizefrom = properySizefrom;
    }

    public String getProperySizeto() {
        return properySizeto;
    }

    public void setProperySizeto(String properySizeto) {
        this.properySizeto = properySizeto;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public List<Integer> getCity_id() {
        return city_id;
    }

    /**
     * Works like the other list setters: the passed list is shared, and null is accepted.
     */
    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }
}
