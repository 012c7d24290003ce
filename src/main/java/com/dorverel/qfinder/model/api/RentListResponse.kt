/*
 * Wraps the list response: a status, a message and the listing rows in data.
 */
package com.dorverel.qfinder.model.api

import com.google.gson.annotations.SerializedName

data class RentListResponse(
    @SerializedName("data") val data: List<RentListItem>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: String? = null
)
