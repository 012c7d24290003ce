/*
 * Gson model of a history reply: a status string plus a nullable Data payload.
 */
package com.dorverel.qfinder.model.api.history

import com.google.gson.annotations.SerializedName

data class ResponseHistory(

    @field:SerializedName("data")
    val data: Data? = null,

    @field:SerializedName("status")
    val status: String? = null
)
