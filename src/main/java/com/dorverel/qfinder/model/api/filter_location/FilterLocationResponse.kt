/*
 * Carries only message and status strings; no list of locations is read from it.
 */
package com.dorverel.qfinder.model.api.filter_location

import com.google.gson.annotations.SerializedName

data class FilterLocationResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
