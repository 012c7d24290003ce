/*
 * Gson fills this from one bathroom entry, pairing a bathrooms string with its bth_range_id.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

data class BathroomsItem(

	@field:SerializedName("bth_range_id")
	val bthRangeId: Int? = null,

	@field:SerializedName("bathrooms")
	val bathrooms: String? = null
)
