/*
 * Top-level side-drawer reply: a nullable list of DataItem categories, whose entries may
 * themselves be null, plus a status.
 */
package com.dorverel.qfinder.model.api.side_drawer

import com.google.gson.annotations.SerializedName

data class SideDrawerResponse(

    @SerializedName("data")
	val data: List<DataItem?>? = null,

    @SerializedName("status")
	val status: String? = null
)
