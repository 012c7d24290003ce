/*
 * Holds the property-detail record that Gson fills from a JSON response, one nullable field per
 * JSON key. Each @field:SerializedName ties a Kotlin property to its JSON key, so renaming a
 * property is safe but changing the quoted key breaks the mapping. Amenities reuse AmenitiesItem
 * from the common filter model, so any change there also changes how this record parses.
 */
package com.dorverel.qfinder.model.api.property_detail

import com.dorverel.qfinder.model.api.common_filter_new.AmenitiesItem
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a null default, so Kotlin also emits a no-argument constructor
 * and any key missing from the JSON stays null. Callers must null-check every field. Several JSON
 * keys differ from the property names and must stay exactly as written: "long" fills longitude,
 * "HoldePhoneNmuber" fills holderPhoneNumber and "Desciprtion" fills description. Types are mixed.
 * Flags such as isSaved and isFavourite arrive as strings, and so do roomcount, batroomcount and
 * amount, so callers must parse them, while carparkingCount and sqft are Int and lat and longitude
 * are Double.
 */
data class Data(

    @field:SerializedName("carparking_count")
    val carparkingCount: Int? = null,

    @field:SerializedName("available_days")
    val availableDays: Int? = null,

    @field:SerializedName("amenities")
    val amenities: List<AmenitiesItem>? = null,

    @field:SerializedName("agent")
    val agent: String? = null,

    @field:SerializedName("category_name")
    val categoryName: String? = null,

    @field:SerializedName("roomcount")
    val roomcount: String? = null,

    @field:SerializedName("agent_id")
    val agentId: Int? = null,

    @field:SerializedName("MaintenanceCharge")
    val maintenanceCharge: String? = null,

    @field:SerializedName("main_image")
    val mainImage: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("Furnished")
    val furnished: String? = null,

    @field:SerializedName("WaterAvilable")
    val waterAvilable: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("long")
    val longitude: Double? = null,

    @field:SerializedName("holderWhatsapp")
    val holderWhatsapp: String? = null,

    @field:SerializedName("varient")
    val varient: String? = null,

    @field:SerializedName("category_id")
    val categoryId: Int? = null,

    @field:SerializedName("amounts")
    val amounts: String? = null,

    @field:SerializedName("isSaved")
    val isSaved: String? = null,

    @field:SerializedName("batroomcount")
    val batroomcount: String? = null,

    @field:SerializedName("sqft")
    val sqft: Int? = null,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("Features")
    val features: String? = null,

    @field:SerializedName("floor")
    val floor: String? = null,

    @field:SerializedName("propertyId")
    val propertyId: Int? = null,

    @field:SerializedName("isFavourite")
    val isFavourite: String? = null,

    @field:SerializedName("lat")
    val lat: Double? = null,

    @field:SerializedName("HoldePhoneNmuber")
    val holderPhoneNumber: String? = null,

    @field:SerializedName("Carparking")
    val carparking: String? = null,

    @field:SerializedName("holderEmail")
    val holderEmail: String? = null,

    @field:SerializedName("amount")
    val amount: String? = null,

    @field:SerializedName("holderName")
    val holderName: String? = null,

    @field:SerializedName("property_reference")
    val propertyReference: String? = null,

    @field:SerializedName("address")
    val address: String? = null,

    @field:SerializedName("company_id")
    val companyId: Int? = null,

    @field:SerializedName("recommended_status")
    val recommendedStatus: Int? = null,

    @field:SerializedName("propertyImages")
    val propertyImages: List<String>? = null,

    @field:SerializedName("property_web_id")
    val propertyWebId: String? = null,

    @field:SerializedName("company_name")
    val companyName: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("Desciprtion")
    val description: String? = null,

    @field:SerializedName("PropertyStatus")
    val propertyStatus: String? = null,

    @field:SerializedName("holderType")
    val holderType: String? = null
)
