/*
 * Wraps a property detail reply with status and message strings plus a Data payload, each null
 * when absent.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

data class PropertyDetailResponse(

	@SerializedName("data")
	val data: Data? = null,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: String? = null
)
