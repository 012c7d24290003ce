/*
 * Parsed reply with just message and status strings; it has no item list.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

data class SaleListResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
