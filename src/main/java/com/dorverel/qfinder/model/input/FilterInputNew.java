/*
 * Serializable search filter with string bounds and lists of bathroom and room counts, like
 * FilterInputDefault. It also carries paging through fromm and count, so one object describes both
 * the criteria and which slice of results is asked for. The accessors do no checks. Nulls and
 * empty strings pass through exactly as set.
 */
package com.dorverel.qfinder.model.input;

import java.io.Serializable;
import java.util.List;

public class FilterInputNew implements Serializable {

    /**
     * Unlike FilterInputDefault, the field names match their accessors getBathrooms and getRooms.
     * Both stay null until set.
     */
    private List<Integer> bathrooms;
    private List<Integer> rooms;

    private int userId;
    private String sort;
    private String categoryId;

    private List<Integer> city_id;

    /**
     * These start as empty strings rather than null, so a reader can call string methods on them
     * without a null check unless a caller sets null. propertyType, categoryId and sort have no
     * initializer.
     */
    private String properySizeto="";
    private String properySizefrom="";
    private String priceFrom="";
    private String propertyType;
    private String isFurnished="";
    private String priceTo="";
    private String save_name="";

    /**
     * fromm starts at 0 and count at 10. A caller that leaves them untouched describes the first
     * 10 entries. The next slice would use fromm 10 with the same count.
     */
    private int fromm=0;
    private int count=10;

    public int getFromm() {
        return fromm;
    }

    public void setFromm(int fromm) {
        this.fromm = fromm;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
