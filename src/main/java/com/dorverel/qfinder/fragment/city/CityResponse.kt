package com.dorverel.qfinder.fragment.city

import com.google.gson.annotations.SerializedName

/**
 * Gson envelope for a city list: nullable entries plus a status string.
 */
data class CityResponse(

	@field:SerializedName("data")
	val data: List<CityItem?>? = null,

	@field:SerializedName("status")
	val status: String? = null
)
