/*
 * Payload of the history response, grouping the viewed and contacted property lists that Gson
 * parses.
 */
package com.dorverel.qfinder.model.api.history

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Either list stays null when its key is missing from the JSON.
 */
data class Data(

	@field:SerializedName("viewlist")
	val viewlist: ArrayList<ViewlistItem>? = null,

	@field:SerializedName("contactedlist")
	val contactedlist: ArrayList<ContactedlistItem>? = null
)
