/*
 * Holds one rental listing as Gson parses it from a JSON response. Each property is bound to its
 * JSON key through @SerializedName, so the Kotlin names can differ from the keys.
 */
package com.dorverel.qfinder.model.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a listing that lacks any key still parses.
 * Price, counts and flags arrive as strings; only sqft and propertyID are typed as Int.
 */
data class RentListItem(
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("StarRate") val starRate: String? = null,
    @SerializedName("varient") val varient: String? = null,
    @SerializedName("propertyImage") val propertyImage: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("roomcount") val roomcount: String? = null,
    @SerializedName("isViewd") val isViewd: String? = null,
    @SerializedName("contact_number") val contactNumber: String? = null,
    @SerializedName("contact_email") val contactEmail: String? = null,
    @SerializedName("postedDate") val postedDate: String? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("isSaved") val isSaved: String? = null,
    @SerializedName("batroomcount") val batroomcount: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("country_name") val countryName: String? = null,
    @SerializedName("sqft") val sqft: Int? = null,
    @SerializedName("propertyID") val propertyID: Int? = null
)
