/*
 * Gson model of one furnishing range option, with its text value and id and a mutable selected
 * flag that starts false.
 */
package com.dorverel.qfinder.model.api.common_filter

import com.google.gson.annotations.SerializedName

data class FurnishingItem(

	@field:SerializedName("furnishing_range_value")
	val furnishingRangeValue: String? = null,

	@field:SerializedName("furnishing_range_id")
	val furnishingRangeId: Int? = null,

	var selected: Boolean = false,
)
