/*
 * Holds one property listing as Gson reads it from JSON, mapping each snake_case or oddly spelled
 * key to a Kotlin property through @SerializedName. Every field is nullable and defaults to null,
 * so a key that is absent from the response stays null. Numeric-looking values such as price,
 * rating and roomcount arrive as strings, so callers must parse them.
 */
package com.dorverel.qfinder.model.api.recent_property

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which Gson can use before filling in fields. Only isfavourite is a var, so it can
 * be changed after parsing. That change also alters equals and hashCode, which the data class
 * computes from all of its fields. Both property_id and propertyID are kept as separate
 * properties.
 */
data class RecentPropertyItem(
    @SerializedName("bed") val bed: Int? = null,
    @SerializedName("property_description") val propertyDescription: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("roomcount") val roomcount: String? = null,
    @SerializedName("agent_id") val agentId: Int? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("varient") val varient: String? = null,
    @SerializedName("company_logo") val companyLogo: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("batroomcount") val batroomcount: String? = null,
    @SerializedName("sqft") val sqft: Int? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("property_title") val propertyTitle: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("amounts") val amounts: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("property_reference") val propertyReference: String? = null,
    @SerializedName("company_id") val companyId: Int? = null,
    @SerializedName("quality_score") val qualityScore: String? = null,
    @SerializedName("recommended_status") val recommendedStatus: Int? = null,
    @SerializedName("sqfeet") val sqfeet: Int? = null,
    @SerializedName("property_image") val propertyImage: String? = null,
    @SerializedName("created_by") val createdBy: Int? = null,
    @SerializedName("property_id") val propertyId: Int? = null,
    @SerializedName("isfavourite") var isfavourite: String? = null,
    @SerializedName("property_web_id") val propertyWebId: String? = null,
    @SerializedName("updated_by") val updatedBy: Int? = null,
    @SerializedName("sub_catg_id") val subCatgId: Int? = null,
    @SerializedName("property_status") val propertyStatus: Int? = null,
    @SerializedName("propertyID") val propertyID: Int? = null,
    @SerializedName("country_id") val countryId: Int? = null,
    @SerializedName("city_id") val cityId: Int? = null

)
