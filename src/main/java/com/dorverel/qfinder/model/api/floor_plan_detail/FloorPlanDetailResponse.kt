/*
 * Wraps a Data payload with the server's message and status strings, and Gson fills each from the
 * JSON key named in its SerializedName.
 */
package com.dorverel.qfinder.model.api.floor_plan_detail

import com.google.gson.annotations.SerializedName

data class FloorPlanDetailResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: String? = null
)
