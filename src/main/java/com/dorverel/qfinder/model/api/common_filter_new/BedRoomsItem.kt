/*
 * Gson-mapped bedroom range option with a nullable text value, name, id and count.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class BedRoomsItem(
	@SerializedName("bedrooms")
	val bedrooms: String? = null,
	@SerializedName("bed_range_name")
	val bedRangeName: String? = null,
	@SerializedName("bed_range_id")
	val bedRangeId: Int? = null,
	@SerializedName("bedroom_count")
	val bedroomCount: Int? = null,
	var selected:Boolean = false
)
