/*
 * Gson mapping of the filter response: a status string plus nullable lists whose elements may also
 * be null.
 */
package com.dorverel.qfinder.model.api.common_filter

import com.google.gson.annotations.SerializedName

data class CommonFilterResponse(

	@field:SerializedName("data")
	val data: List<FilterItemList?>? = null,

	@field:SerializedName("city")
	val city: List<CityItem?>? = null,

	@field:SerializedName("status")
	val status: String? = null
)
