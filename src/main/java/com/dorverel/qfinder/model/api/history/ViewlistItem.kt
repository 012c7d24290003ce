/*
 * Gson model for a single property entry in a history list, with each JSON key bound to a nullable
 * property. Every property defaults to null, so a key missing from the reply stays null and
 * callers must null-check before use. The SerializedName strings fix the wire format: renaming a
 * Kotlin property is harmless, but editing a string breaks the mapping.
 */
package com.dorverel.qfinder.model.api.history

import com.google.gson.annotations.SerializedName

/**
 * Keys mix camelCase, snake_case and capitalised forms, so copy them exactly. Only sqft,
 * recommendedStatus, createdBy, propertyStatus and propertyID are Int, and a JSON value that Gson
 * cannot read as a number makes it throw. Counts, amounts and the isViewd, isSaved and isfavourite
 * flags are Strings, so compare them as text.
 */
data class ViewlistItem(

    @field:SerializedName("propertyImage")
    val propertyImage: String? = null,

    @field:SerializedName("property_description")
    val propertyDescription: String? = null,

    @field:SerializedName("category_name")
    val categoryName: String? = null,

    @field:SerializedName("roomcount")
    val roomcount: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("isViewd")
    val isViewd: String? = null,

    @field:SerializedName("postedDate")
    val postedDate: String? = null,

    @field:SerializedName("city_name")
    val cityName: String? = null,

    @field:SerializedName("varient")
    val varient: String? = null,

    @field:SerializedName("isSaved")
    val isSaved: String? = null,

    @field:SerializedName("batroomcount")
    val batroomcount: String? = null,

    @field:SerializedName("country_name")
    val countryName: String? = null,

    @field:SerializedName("sqft")
    val sqft: Int? = null,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("amount")
    val amount: String? = null,

    @field:SerializedName("amounts")
    val amounts: String? = null,

    @field:SerializedName("address")
    val address: String? = null,

    @field:SerializedName("HolderPhonenumber")
    val holderPhonenumber: String? = null,

    @field:SerializedName("quality_score")
    val qualityScore: String? = null,

    @field:SerializedName("recommended_status")
    val recommendedStatus: Int? = null,

    @field:SerializedName("HolderEmail")
    val holderEmail: String? = null,

    @field:SerializedName("created_by")
    val createdBy: Int? = null,

    @field:SerializedName("StarRate")
    val starRate: String? = null,

    @field:SerializedName("company_name")
    val companyName: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("property_status")
    val propertyStatus: Int? = null,

    @field:SerializedName("propertyID")
    val propertyID: Int? = null,

    @field:SerializedName("isfavourite")
    val isfavourite: String? = null
)
