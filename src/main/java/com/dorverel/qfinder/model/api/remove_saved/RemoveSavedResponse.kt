/*
 * Message and status strings of the reply; Gson skips any other keys.
 */
package com.dorverel.qfinder.model.api.remove_saved

import com.google.gson.annotations.SerializedName

data class RemoveSavedResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
