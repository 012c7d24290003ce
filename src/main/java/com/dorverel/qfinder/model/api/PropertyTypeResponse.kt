/*
 * Wraps an API reply listing PropertyType entries under data, with nullable message and status
 * strings.
 */
package com.dorverel.qfinder.model.api

import com.google.gson.annotations.SerializedName

data class PropertyTypeResponse(
    @SerializedName("data")
    val data: List<PropertyType>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: String? = null
)
