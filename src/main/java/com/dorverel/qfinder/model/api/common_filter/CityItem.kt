/*
 * Gson-mapped city entry plus a mutable isItemSelected flag, absent from the JSON, that defaults
 * to false.
 */
package com.dorverel.qfinder.model.api.common_filter

import com.google.gson.annotations.SerializedName

data class CityItem(

	@field:SerializedName("city_name")
	val cityName: String? = null,

	@field:SerializedName("city_id")
	val cityId: Int? = null,

		var isItemSelected:Boolean = false

)
