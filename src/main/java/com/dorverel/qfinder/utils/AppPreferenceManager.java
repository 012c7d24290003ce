/*
 * Gives callers a facade over AppPreference. Each method fetches an AppPreference through
 * ObjectFactory.getInstance(context) and forwards one get, set or clear call without adding logic,
 * so defaults and storage rules are those of AppPreference. The only state is the Context, which
 * updateContext replaces and which is passed to ObjectFactory on the next call. Some names differ
 * from the methods they call: getArea reads the area name, setLocationId calls setLocation, and
 * getProImage reads getProPic.
 */
package com.dorverel.qfinder.utils;

import android.content.Context;

import java.util.List;

public class AppPreferenceManager {
    /**
     * This field is package-visible and not final. Each forwarded call reads it again, so a
     * context set by updateContext takes effect on the next call.
     */
    Context context;

    public AppPreferenceManager(Context context) {
        this.context = context;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    /**
     * Returns false until setLoginStatus(true) has been stored.
     */
    public boolean getLoginStatus() {
        return ObjectFactory.getInstance(context).getAppPreference().isLogin();
    }

    public void setLoginStatus(boolean status) {
        ObjectFactory.getInstance(context).getAppPreference().setLoginStatus(status);
    }

    public boolean getSocialLoginStatus() {
        return ObjectFactory.getInstance(context).getAppPreference().isSocialLogin();
    }

    public void setSocialLoginStatus(boolean status) {
        ObjectFactory.getInstance(context).getAppPreference().setSocialLoginStatus(status);
    }

    /**
     * Reads the boolean outlet flag, which is false when unset. It is separate from the outlet
     * text returned by getOutlet.
     */
    public boolean getOutletAvailable() {
        return ObjectFactory.getInstance(context).getAppPreference().isOutletAvailable();
    }

    public void setOutletAvailable(boolean status) {
        ObjectFactory.getInstance(context).getAppPreference().setOutletAvailable(status);
    }

    /**
     * Maps to the two AppPreference.loginSkip overloads: this form reads the flag, and
     * setLoginSkip writes it.
     */
    public boolean getLoginSkip() {
        return ObjectFactory.getInstance(context).getAppPreference().loginSkip();
    }

    public void setLoginSkip(boolean status) {
        ObjectFactory.getInstance(context).getAppPreference().loginSkip(status);
    }


    /**
     * Returns -1 when no version code has been stored.
     */
    public int getVersionCode() {
        return ObjectFactory.getInstance(context).getAppPreference().getVersion();
    }

    public void setVersionCode(int version) {
        ObjectFactory.getInstance(context).getAppPreference().setVersion(version);
    }

    public String getLanguage() {
        return ObjectFactory.getInstance(context).getAppPreference().getLanguage();
    }

    public void setLanguage(String lang) {
        ObjectFactory.getInstance(context).getAppPreference().setLanguage(lang);
    }

    /**
     * Reads the stored area name text, not the numeric id served by getAreaId.
     */
    public String getArea() {
        return ObjectFactory.getInstance(context).getAppPreference().getAreaName();
    }

    public void setArea(String name) {
        ObjectFactory.getInstance(context).getAppPreference().setAreaName(name);
    }

    public String getCity() {
        return ObjectFactory.getInstance(context).getAppPreference().getCityName();
    }

    public void setCity(String name) {
        ObjectFactory.getInstance(context).getAppPreference().setCityName(name);
    }
    /**
     * Coordinates pass through as text, and an empty string means none has been stored.
     */
    public String getLatitude(){
        return ObjectFactory.getInstance(context).getAppPreference().getLatitude();
    }
    public void setLatitude(String lat){
        ObjectFactory.getInstance(context).getAppPreference().setLatitude(lat);
    }
    public String getLongitude(){
        return ObjectFactory.getInstance(context).getAppPreference().getLongitude();
    }
    public void setLongitude(String lon){
        ObjectFactory.getInstance(context).getAppPreference().setLongitude(lon);
    }
    /**
     * Returns -1 when unset, while getAreaId below returns 0, so each must be checked against its
     * own default.
     */
    public int getCityId() {
        return ObjectFactory.getInstance(context).getAppPreference().getCityId();
    }

    public void setCityId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setCityId(id);
    }

    public int getAreaId() {
        return ObjectFactory.getInstance(context).getAppPreference().getAreaId();
    }

    public void setAreaId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setAreaId(id);
    }

    public int getUserId() {
        return ObjectFactory.getInstance(context).getAppPreference().getUserId();
    }

    public void setUserId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setUserId(id);
    }
    public int getCategoryId() {
        return ObjectFactory.getInstance(context).getAppPreference().getCategoryId();
    }

    public void setCategoryId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setCategoryId(id);
    }

    public int getLocationId() {
        return ObjectFactory.getInstance(context).getAppPreference().getLocationId();
    }

    /**
     * Forwards to setLocation. This int id is separate from the String id handled by the selection
     * methods below.
     */
    public void setLocationId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setLocation(id);
    }


    /**
     * Returns an empty string when unset or after clearSelectedLocationId.
     */
    public String getSelectionLocationId() {
        return ObjectFactory.getInstance(context).getAppPreference().getSelectedLocationId();
    }
    public void setSelectionLocationId(String id) {
        ObjectFactory.getInstance(context).getAppPreference().setSelectedLocation(id);
    }
    /**
     * Stores the text as given. clearFavouritesItem removes it, after which
     * getSelectedFavouriteList returns an empty string.
     */
    public void setSelectedFavouriteList(String id){
        ObjectFactory.getInstance(context).getAppPreference().setSelectedFavList(id);
    }
    public String getSelectedFavouriteList(){
        return ObjectFactory.getInstance(context).getAppPreference().getSelectedFavouriteList();
    }
    public int getFurnishingId() {
        return ObjectFactory.getInstance(context).getAppPreference().getFurnishingId();
    }

    public void setFurnishingId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setFurnishingId(id);
    }

    public int getPropertyId() {
        return ObjectFactory.getInstance(context).getAppPreference().getPropertyId();
    }

    public void setPropertyId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setPropertyId(id);
    }

    public int getBedroomId() {
        return ObjectFactory.getInstance(context).getAppPreference().getBedroomId();
    }
    /**
     * Returns the Gson JSON text written by setBedroomIds, or an empty string. For example, after
     * storing a list of 2 and 4 it returns "[2,4]".
     */
    public String getBedroomIds() {
        return ObjectFactory.getInstance(context).getAppPreference().getBedroomIds();
    }

    public void setBedroomId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setBedroomId(id);
    }
    public void setBedroomIds(List<Integer> ids) {
        ObjectFactory.getInstance(context).getAppPreference().setBedroomIds(ids);
    }
    public int getBathroomId() {
        return ObjectFactory.getInstance(context).getAppPreference().getBathroomId();
    }

    public void setBathroomId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setBathroomId(id);
    }
    /**
     * Returns the JSON text from setBathroomIds, or an empty string when nothing was stored.
     */
    public String getBathroomIds() {
        return ObjectFactory.getInstance(context).getAppPreference().getBathroomIds();
    }

    public void setBathroomIds(List<Integer> ids) {
        ObjectFactory.getInstance(context).getAppPreference().setBathroomIds(ids);
    }

    /**
     * Price and area limits read 0 when unset, and nothing in this chain keeps the minimum below
     * the maximum.
     */
    public int getMaxPrice() {
        return ObjectFactory.getInstance(context).getAppPreference().getMaxPrice();
    }

    public void setMaxPrice(int max) {
        ObjectFactory.getInstance(context).getAppPreference().setMaxPrice(max);
    }

    public int getMinPrice() {
        return ObjectFactory.getInstance(context).getAppPreference().getMinPrice();
    }

    public void setMinPrice(int min) {
        ObjectFactory.getInstance(context).getAppPreference().setMinPrice(min);
    }

    public int getMinArea() {
        return ObjectFactory.getInstance(context).getAppPreference().getMinArea();
    }

    public void setMinArea(int min) {
        ObjectFactory.getInstance(context).getAppPreference().setMinArea(min);
    }

    public int getMaxArea() {
        return ObjectFactory.getInstance(context).getAppPreference().getMaxArea();
    }

    public void setMaxArea(int max) {
        ObjectFactory.getInstance(context).getAppPreference().setMaxArea(max);
    }

    public String getCategoryName() {
        return ObjectFactory.getInstance(context).getAppPreference().getCategoryName();
    }

    public void setCategoryName(String name) {
        ObjectFactory.getInstance(context).getAppPreference().setCategoryName(name);
    }

    public String getName() {
        return ObjectFactory.getInstance(context).getAppPreference().getName();
    }

    public void setName(String name) {
        ObjectFactory.getInstance(context).getAppPreference().setName(name);
    }

    /**
     * Reads the same stored entry as AppPreference.getPhone, so a phone value saved there appears
     * here.
     */
    public String getMobile() {
        return ObjectFactory.getInstance(context).getAppPreference().getMobile();
    }

    public void setMobile(String mobile) {
        ObjectFactory.getInstance(context).getAppPreference().setMobile(mobile);
    }

    /**
     * Forwards to getProPic and returns an empty string when unset or after logout.
     */
    public String getProImage() {
        return ObjectFactory.getInstance(context).getAppPreference().getProPic();
    }

    public void setProImage(String proImage) {
        ObjectFactory.getInstance(context).getAppPreference().setProPic(proImage);
    }

    public String getEmail() {
        return ObjectFactory.getInstance(context).getAppPreference().getEmail();
    }

    public void setEmail(String email) {
        ObjectFactory.getInstance(context).getAppPreference().setEmail(email);
    }
    public void setToken(String token) {
        ObjectFactory.getInstance(context).getAppPreference().setToken(token);
    }
    /**
     * Returns an empty string until setToken has run.
     */
    public String getToken() {
        return ObjectFactory.getInstance(context).getAppPreference().getToken();
    }
    public void setOutlet(String outlet) {
        ObjectFactory.getInstance(context).getAppPreference().setOutlet(outlet);
    }

    public String getOutlet() {
        return ObjectFactory.getInstance(context).getAppPreference().getOutlet();
    }
    public void setOutletId(int id) {
        ObjectFactory.getInstance(context).getAppPreference().setOutletId(id);
    }
    /**
     * Removes only the name, phone, email and picture entries, so getLoginStatus and getToken
     * still return whatever was last stored.
     */
    public void logout() {
        ObjectFactory.getInstance(context).getAppPreference().logout();
    }

    /**
     * After this call, getSelectionLocationId returns an empty string.
     */
    public void clearSelectedLocationId() {
        ObjectFactory.getInstance(context).getAppPreference().clearSelectedLocationId();
    }

    public void clearFavouritesItem() {
        ObjectFactory.getInstance(context).getAppPreference().clearFavouritesItem();
    }

    /**
     * Stores the flag under a key whose text equals OUTLET_STATUS.
     */
    public void setFavourite(boolean status){
        ObjectFactory.getInstance(context).getAppPreference().setFavourite(status);
    }
}
