/*
 * Gson fills this from one bed_rooms entry: a bedrooms string and its bed_range_id.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

data class BedRoomsItem(

	@field:SerializedName("bedrooms")
	val bedrooms: String?=null,

	@field:SerializedName("bed_range_id")
	val bedRangeId: Int?=null,
)
