/*
 * One range entry holding only its name; a missing key stays null.
 */
package com.dorverel.qfinder.model.api

import com.google.gson.annotations.SerializedName

data class AreaRangesItem(

	@field:SerializedName("areaRangeName")
	val areaRangeName: String? = null
)
