/*
 * Gson turns this request body into JSON whose keys come from the SerializedName annotations, so
 * the Kotlin property names may differ from the wire keys.
 */
package com.dorverel.qfinder.model.input

import com.google.gson.annotations.SerializedName

data class UpdateSavedInput(
    @SerializedName("customer_id")
    val customerId: Int? = null,
    @SerializedName("IsFavourite")
    val isFavourite: String? = null,
    @SerializedName("PropertyType")
    val propertyType: String? = null,
    @SerializedName("priceFrom")
    val priceFrom: String? = null,
    @SerializedName("priceTo")
    val priceTo: String? = null,
    @SerializedName("room")
    val room: String? = null,
    @SerializedName("bathroom")
    val bathroom: String? = null,
    @SerializedName("properySizefrom")
    val properySizefrom: String? = null,
    @SerializedName("properySizeto")
    val properySizeto: String? = null,
    @SerializedName("userId")
    val userId: Int? = null,
    @SerializedName("save_name")
    val save_name: String? = null,
    @SerializedName("saveId")
    val saveId: Int? = null
)
