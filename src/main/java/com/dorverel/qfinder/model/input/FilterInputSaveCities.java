package com.dorverel.qfinder.model.input;

import java.util.List;

/**
 * Body of add-saved when only cities are chosen; room and bathroom are single strings here.
 */
public class FilterInputSaveCities {

    private String categoryId;
    private String isFurnished;
    private String propertyType;
    private String priceFrom;
    private String priceTo;
    private String room;
    private String bathroom;
    private String properySizefrom;
    private String properySizeto;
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

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getBathroom() {
        return bathroom;
    }

    public void setBathroom(String bathroom) {
        this.bathroom = bathroom;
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

    public void setCity_id(List<Integer> city_id) {
        this.city_id = city_id;
    }
}
