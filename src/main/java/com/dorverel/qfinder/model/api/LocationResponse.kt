package com.dorverel.qfinder.model.api

import com.google.gson.annotations.SerializedName

/**
 * Reply of prior-countrys-frontend. The list elements are non-null because FilterView takes a
 * List<DataItem>.
 */
data class LocationResponse(

	@field:SerializedName("data")
	val data: List<DataItem>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
