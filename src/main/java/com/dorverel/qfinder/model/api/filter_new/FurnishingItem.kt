/*
 * Holds one furnishing option as Gson parses it, pairing a furnishing range id with its value.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

data class FurnishingItem(

	@field:SerializedName("furnishing_range_value")
	val furnishingRangeValue: String? = null,

	@field:SerializedName("furnishing_range_id")
	val furnishingRangeId: Int? = null
)
