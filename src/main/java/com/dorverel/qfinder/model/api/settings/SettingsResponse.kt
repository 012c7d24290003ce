/*
 * Wraps the settings reply as a nullable Data object plus a nullable status string.
 */
package com.dorverel.qfinder.model.api.settings

import com.google.gson.annotations.SerializedName

data class SettingsResponse(

    @SerializedName("data")
	val data: Data? = null,

    @SerializedName("status")
	val status: String? = null
)
