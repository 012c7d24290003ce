/*
 * Wraps a floor plan list reply with status, message and items; the list and each element may be
 * null.
 */
package com.dorverel.qfinder.model.api.floor_plan_list

import com.google.gson.annotations.SerializedName

data class FloorPlanListResponse(

	@field:SerializedName("data")
	val data: List<FloorPlanListItem?>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
