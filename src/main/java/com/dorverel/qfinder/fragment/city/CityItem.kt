package com.dorverel.qfinder.fragment.city

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped city entry. Every field is nullable, and keys missing from the JSON leave fields
 * null.
 */
data class CityItem(

	@field:SerializedName("city_name")
	val cityName: String? = null,

	@field:SerializedName("country_id")
	val countryId: Int? = null,

	@field:SerializedName("city_id")
	val cityId: Int? = null
)
