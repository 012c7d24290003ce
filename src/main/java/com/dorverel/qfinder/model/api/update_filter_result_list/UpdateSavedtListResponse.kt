/*
 * Gson fills message and status from a reply's JSON, and absent keys stay null.
 */
package com.dorverel.qfinder.model.api.update_filter_result_list

import com.google.gson.annotations.SerializedName

data class UpdateSavedtListResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: String? = null
)
