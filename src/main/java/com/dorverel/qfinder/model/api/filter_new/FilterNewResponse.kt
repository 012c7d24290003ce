/*
 * Root object the response parses into: a status string and a nullable list of DataItem
 * categories.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

data class FilterNewResponse(

	@field:SerializedName("data")
	val data: List<DataItem?>?=null,

	@field:SerializedName("status")
	val status: String?=null
)
