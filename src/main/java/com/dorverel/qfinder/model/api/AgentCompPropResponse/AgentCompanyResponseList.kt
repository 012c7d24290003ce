/*
 * Holds a Gson-parsed response of PropListItem entries plus count and status; any missing JSON key
 * leaves its field null.
 */
package com.dorverel.qfinder.model.api.AgentCompPropResponse

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AgentCompanyResponseList(

	@field:SerializedName("data")
	val data: ArrayList<PropListItem>? = null,

	@field:SerializedName("count")
	val count: Int? = null,

	@field:SerializedName("status")
	val status: String? = null
)
