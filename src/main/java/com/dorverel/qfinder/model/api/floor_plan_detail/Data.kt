/*
 * Holds one property's floor plan details as Gson reads them from JSON, with each field bound to
 * its JSON key by SerializedName.
 */
package com.dorverel.qfinder.model.api.floor_plan_detail

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * field null.
 */
data class Data(
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("roomcount") val roomcount: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("long") val longitude: Double? = null,
    @SerializedName("propertyImages2D") val propertyImages2D: List<String>? = null,
    @SerializedName("propertyImages3D") val propertyImages3D: List<String>? = null,
    @SerializedName("varient") val varient: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("batroomcount") val batroomcount: String? = null,
    @SerializedName("sqft") val sqft: Int? = null,
    @SerializedName("Desciprtion") val description: String? = null,
    @SerializedName("propertyID") val propertyID: Int? = null,
    @SerializedName("lat") val latitude: Double? = null

)
