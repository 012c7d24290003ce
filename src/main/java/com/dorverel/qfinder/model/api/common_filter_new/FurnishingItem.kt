/*
 * Gson fills this with one furnishing option (an id and its display value), plus a selection flag
 * that starts false.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class FurnishingItem(

	@field:SerializedName("furnishing_range_value")
	val furnishingRangeValue: String? = null,

	@field:SerializedName("furnishing_range_id")
	val furnishingRangeId: Int? = null,
	var selected: Boolean = false

)
