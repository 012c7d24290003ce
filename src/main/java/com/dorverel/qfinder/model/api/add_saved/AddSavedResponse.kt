/*
 * Reply carrying only message and status text; either is null when its key is absent.
 */
package com.dorverel.qfinder.model.api.add_saved

import com.google.gson.annotations.SerializedName

data class AddSavedResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
