/*
 * Holder for changes to a saved filter, identified by saveId. Criteria are strings, alongside
 * lists of bathroom and room counts. It keeps both list forms and single string forms of bathroom
 * and room. Only the lists have accessors; the bathroom and room strings stay at their empty
 * initial values. It has no sort field.
 */
package com.dorverel.qfinder.model.input;

import java.util.List;

public class UpdateSave {
    /**
     * Lists of chosen counts, null until set and held by reference.
     */
    private List<Integer> bathrooms;
    private List<Integer> rooms;

    private int userId;
    private String categoryId;

    private List<Integer> city_id;

    /**
     * Empty strings mark bounds that were not entered, while propertyType and categoryId stay null
     * until set.
     */
    private String properySizeto = "";
    private String properySizefrom = "";
    private String priceFrom = "";
    private String propertyType;
    private String isFurnished = "";
    private String bathroom = "";
    private String room = "";
    private String priceTo = "";
    private String save_name = "";

    /**
     * saveId is an int, so it is 0 until set. Callers must set it to name the saved entry being
     * changed.
     */
    private int saveId;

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

    public String getIsFurnished() {
        return isFurnished;
    }

    public void setIsFurnished(String isFurnished) {
        this.isFurnished = isFurnished;
    }

    public List<Integer> getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(List<Integer> bathrooms) {
        this.bathrooms = bathrooms;
    }

    public List<Integer> getRooms() {
        return rooms;
    }

    public void setRooms(List<Integer> rooms) {
        this.rooms = rooms;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
