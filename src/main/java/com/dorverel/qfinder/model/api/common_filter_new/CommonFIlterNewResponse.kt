/*
 * Gson fills this from the response's data, city and status keys, and any key missing from the
 * JSON stays null.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class CommonFIlterNewResponse(

	@field:SerializedName("data")
	val data: List<FilterListItem?>? = null,

	@field:SerializedName("city")
	val city: List<CityItem?>? = null,

	@field:SerializedName("status")
	val status: String? = null
)
