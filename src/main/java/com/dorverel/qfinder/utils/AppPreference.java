/*
 * Persists app state as key-value pairs in one private SharedPreferences file named "MDSSALE":
 * login and skip flags, a stored version, language, city and area, coordinates, profile fields, a
 * token, and filter values such as price and area ranges and bedroom and bathroom choices. Every
 * method opens the file through the application context of the stored Context, so calls made with
 * different contexts reach the same store. Setters stage one value on an editor and write it with
 * apply(), some also calling commit(), and getters return a fixed default when a key was never
 * written. logout() and the two clear methods remove entries, and bedroom and bathroom lists are
 * stored as Gson JSON text.
 */
package com.dorverel.qfinder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

public class AppPreference {
    /**
     * The key strings below are the identifiers actually written to the file, so changing any of
     * them leaves values saved under the old text unreachable and getters fall back to their
     * defaults.
     */
    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_LOGOUT = "KEY_LOGOUT";
    private static final String ISLOGINSKIP = "ISLOGINSKIP";
    private static final String KEY_VERSION_NUMBER = "KEY_VERSION_NUMBER";
    private static final String LOCAL_LANG = "LOCAL_LANG";
    private static final String CITY_NAME = "CITY_NAME";
    private static final String AREA_NAME = "AREA_NAME";
    private static final String CITY_ID = "CITY_ID";
    private static final String AREA_ID = "AREA_ID";
    private static final String USER_ID = "USER_ID";
    /**
     * The key text contains a space and is matched exactly, so it must stay as written for the
     * stored outlet flag to be found.
     */
    private static final String KEY_OUTLET = "KEY OUTLET";
    private static final String OUTLET_STATUS ="OUTLET_STATUS";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String OUTLET_ID = "OUTLET_ID";
    private static final String CATEGORY_NAME = "CATEGORY_NAME";
    private static final String LOCATION_ID = "LOCATION_ID";
    private static final String SELECTED_LOCATION_ID = "SELECTED_LOCATION_ID";
    private static final String PROPERTY_ID = "PROPERTY_ID";
    private static final String FURNISHING_ID = "FURNISHING_ID";
    private static final String MIN_AREA = "MIN_AREA";
    private static final String MAX_AREA = "MAX_AREA";
    private static final String MIN_PRICE = "MIN_PRICE";
    private static final String MAX_PRICE = "MAX_PRICE";
    private static final String BATHROOM_ID = "BATHROOM_ID";
    private static final String BATHROOM_IDS = "BATHROOM_IDS";
    private static final String BEDROOM_ID = "BEDROOM_ID";
    private static final String BEDROOM_IDS = "BEDROOM_IDS";
    private static final String NAME = "NAME";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String PHONE = "PHONE";
    private static final String STREET = "STREET";
    private static final String EMAIL = "EMAIL";
    private static final String TOKEN = "TOKEN";
    /**
     * The mixed-case key text is matched exactly against what earlier writes stored.
     */
    private static final String PRO_PIC = "PRoPIc";
    private static final String OUTLET = "OUTLET";
    private static final String BUILDING = "BUILDING";
    private static final String KEY_SOCIAL_LOGIN = "KEY_SOCIAL_LOGIN";
    private static final String SELECTED_FAV_ID = "SELECTED_FAV_ID";
    /**
     * Holds the same text as OUTLET_STATUS, so both constants name one stored boolean entry.
     */
    private static final String IS_FAVOURITE = "OUTLET_STATUS";


    /**
     * Used only to reach the application context, so replacing it through updateContext does not
     * change which file is opened.
     */
    private Context context;

    public AppPreference(Context context) {
        this.context = context;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    /**
     * Opens the file on each call instead of caching it. The platform keeps one in-memory instance
     * per file name, so repeated calls are cheap and every getter sees values written by any
     * setter at once, even before an apply() reaches disk.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getApplicationContext().getSharedPreferences("MDSSALE", Context.MODE_PRIVATE);
    }

    /**
     * Returns false until setLoginStatus(true) has run.
     */
    public boolean isLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getBoolean(KEY_LOGIN, false);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following isLogin() already sees the new status.
     */
    public void setLoginStatus(boolean status) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(KEY_LOGIN, status);
        edit.apply();
    }

    public boolean isSocialLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getBoolean(KEY_SOCIAL_LOGIN, false);
    }

    public void setSocialLoginStatus(boolean status) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(KEY_SOCIAL_LOGIN, status);
        edit.apply();
    }

    public boolean isOutletAvailable() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getBoolean(KEY_OUTLET, false);
    }

    /**
     * The commit() after apply() runs on the calling thread and blocks it until the disk write
     * finishes. Several setters below repeat this pair.
     */
    public void setOutletAvailable(boolean status) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(KEY_OUTLET, status);
        edit.apply();
        edit.commit();
    }

    /**
     * Overloaded by argument: this form reads the flag and gives false when it was never written,
     * while the boolean form below stores it.
     */
    public boolean loginSkip() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getBoolean(ISLOGINSKIP, false);
    }

    public void loginSkip(boolean status) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(ISLOGINSKIP, status);
        edit.apply();
    }

    public void setVersion(int version) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(KEY_VERSION_NUMBER, version);
        edit.apply();
        edit.commit();
    }

    /**
     * Returns -1 when nothing has been stored, which differs from any non-negative version passed
     * to setVersion.
     */
    public int getVersion() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(KEY_VERSION_NUMBER, -1);
    }

    public void setLanguage(String locale) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(LOCAL_LANG, locale);
        edit.apply();
        edit.commit();
    }

    /**
     * Returns an empty string until setLanguage has run.
     */
    public String getLanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(LOCAL_LANG, "");
    }

    public void setCityName(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CITY_NAME, name);
        edit.apply();
        edit.commit();
    }

    public String getCityName() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(CITY_NAME, "");
    }

    public void setAreaName(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(AREA_NAME, name);
        edit.apply();
        edit.commit();
    }
    /**
     * Coordinates are kept as text exactly as passed, with no parsing, and an empty string means
     * none has been stored.
     */
    public String getLatitude() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(LATITUDE, "");
    }
    public void setLatitude(String latitude) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(LATITUDE, latitude);
        edit.apply();
        edit.commit();
    }
    public String getLongitude() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(LONGITUDE, "");
    }
    public void setLongitude(String longitude) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(LONGITUDE, longitude);
        edit.apply();

    }
    public String getAreaName() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(AREA_NAME, "");
    }

    /**
     * Read back by getCityId, which gives -1 when the id was never set.
     */
    public void setCityId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(CITY_ID, id);
        edit.apply();
    }

    public int getCityId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(CITY_ID, -1);
    }

    public void setUserId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(USER_ID, id);
        edit.apply();
    }

    /**
     * Returns -1 when no user id has been stored.
     */
    public int getUserId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(USER_ID, -1);
    }

    public void setCategoryId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(CATEGORY_ID, id);
        edit.apply();
    }

    /**
     * Defaults to 0, unlike the city and user ids, so a stored 0 and a missing value read the same
     * here and in the other int getters that default to 0.
     */
    public int getCategoryId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(CATEGORY_ID, 0);
    }

    public String getCategoryName() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(CATEGORY_NAME, "");
    }

    public void setCategoryName(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CATEGORY_NAME, name);
        edit.apply();
    }
    public void setPropertyId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(PROPERTY_ID, id);
        edit.apply();
    }

    public int getPropertyId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(PROPERTY_ID, 0);
    }

    public void setLocation(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(LOCATION_ID, id);
        edit.apply();
    }

    public int getLocationId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(LOCATION_ID, 0);
    }

    /**
     * Stored as text under its own key, separate from the int location id in LOCATION_ID.
     * clearSelectedLocationId removes it.
     */
    public void setSelectedLocation(String id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SELECTED_LOCATION_ID, id);
        edit.apply();
    }
    /**
     * Stored as text as given. clearFavouritesItem removes it, after which
     * getSelectedFavouriteList returns an empty string.
     */
    public void setSelectedFavList(String id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SELECTED_FAV_ID, id);
        edit.apply();
    }

    public String getSelectedLocationId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(SELECTED_LOCATION_ID, "");
    }

    public String getSelectedFavouriteList(){
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(SELECTED_FAV_ID, "");
    }
    public void setBedroomId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(BEDROOM_ID, id);
        edit.apply();
    }

    public int getBedroomId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(BEDROOM_ID, 0);
    }
    /**
     * Serializes the list with Gson. For example, a list holding 1 and 3 is stored as the text
     * "[1,3]", and a null list is stored as the text "null".
     */
    public void setBedroomIds(List<Integer> ids) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(BEDROOM_IDS, new Gson().toJson(ids));
        edit.apply();
    }

    /**
     * Returns the raw JSON text, or an empty string if nothing was stored, so callers parse it
     * themselves. The single BEDROOM_ID int is a separate entry and is not updated together with
     * this list.
     */
    public String getBedroomIds() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(BEDROOM_IDS, "");
    }
    public void setBathroomId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(BATHROOM_ID, id);
        edit.apply();
    }

    public int getBathroomId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(BATHROOM_ID, 0);
    }
    /**
     * Same Gson encoding as setBedroomIds, so a list holding 2 is stored as "[2]".
     */
    public void setBathroomIds(List<Integer> ids) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(BATHROOM_IDS, new Gson().toJson(ids));
        edit.apply();
    }

    /**
     * Returns the raw JSON text, or an empty string when unset. It is independent of the single
     * BATHROOM_ID int.
     */
    public String getBathroomIds() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(BATHROOM_IDS, "");
    }

    /**
     * The minimum and maximum prices are stored as independent entries, and nothing here orders
     * them. Both read 0 when unset.
     */
    public void setMaxPrice(int max) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(MAX_PRICE, max);
        edit.apply();
    }

    public int getMaxPrice() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(MAX_PRICE, 0);
    }

    public void setMinPrice(int min) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(MIN_PRICE, min);
        edit.apply();
    }

    public int getMinPrice() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(MIN_PRICE, 0);
    }

    /**
     * The area range works like the price range: two independent ints, each reading 0 when unset.
     */
    public void setMaxArea(int max) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(MAX_AREA, max);
        edit.apply();
    }

    public int getMaxArea() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(MAX_AREA, 0);
    }

    public void setMinArea(int min) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(MIN_AREA, min);
        edit.apply();
    }

    public int getMinArea() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(MIN_AREA, 0);
    }

    /**
     * Read back by getFurnishingId, which gives 0 when unset.
     */
    public void setFurnishingId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(FURNISHING_ID, id);
        edit.apply();
    }

    public int getFurnishingId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(FURNISHING_ID, 0);
    }

    public void setAreaId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(AREA_ID, id);
        edit.apply();
    }

    public int getAreaId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(AREA_ID, 0);
    }

    /**
     * Returns an empty string when unset, and also after logout() has removed the entry.
     */
    public String getName() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(NAME, "");
    }

    public void setName(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(NAME, name);
        edit.apply();
    }

    /**
     * Reads the same PHONE entry as getPhone, so setMobile and setPhone overwrite each other's
     * value.
     */
    public String getMobile() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(PHONE, "");
    }

    public void setMobile(String mobile) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PHONE, mobile);
        edit.apply();
        edit.commit();
    }

    /**
     * Returns an empty string when no picture text was stored or after logout().
     */
    public String getProPic() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(PRO_PIC,  "");
    }

    public void setProPic(String proPic) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PRO_PIC, proPic);
        edit.apply();
    }

    public String getEmail() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(EMAIL,"");
    }

    public void setEmail(String email) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(EMAIL, email);
        edit.apply();
    }
    public String getPhone() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(PHONE,"");
    }

    public void setPhone(String phone) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PHONE, phone);
        edit.apply();
    }

    /**
     * Returns an empty string until setToken has run.
     */
    public String getToken() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(TOKEN,"");
    }

    public void setToken(String token) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(TOKEN, token);
        edit.apply();
    }
    /**
     * Text entry under OUTLET, separate from the boolean flag stored under KEY_OUTLET.
     */
    public void setOutlet(String outlet) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(OUTLET, outlet);
        edit.apply();
    }

    public String getOutlet() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(OUTLET, "");
    }
    /**
     * Stored as an int under OUTLET_ID and written with both apply() and commit().
     */
    public void setOutletId(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(OUTLET_ID, id);
        edit.apply();
        edit.commit();

    }
    /**
     * Clears only the name, phone, email and profile picture. The login flags, token, user id
     * and search filters stay stored.
     */
    public void logout() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Passing null to putString removes the entry, so the matching getters fall back to their
        // empty-string default.
        edit.putString(NAME, null);
        edit.putString(PHONE, null);
        edit.putString(EMAIL, null);
        edit.putString(PRO_PIC, null);
        // commit() writes synchronously, so the removals are on disk before logout() returns.
        edit.commit();
    }

    public void clearSelectedLocationId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // remove() drops the entry, so getSelectedLocationId returns an empty string afterwards.
        edit.remove(SELECTED_LOCATION_ID);
        edit.apply();
    }

    public void clearFavouritesItem() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // After removal, getSelectedFavouriteList returns an empty string.
        edit.remove(SELECTED_FAV_ID);
        edit.apply();
    }
    /**
     * Writes under IS_FAVOURITE, which shares its key text with OUTLET_STATUS.
     */
    public void setFavourite(boolean status) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FAVOURITE, status);
        edit.apply();
        edit.commit();
    }
}
