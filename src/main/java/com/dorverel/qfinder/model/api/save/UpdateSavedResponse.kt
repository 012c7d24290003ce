/*
 * Reduced to message and status text; absent keys leave the properties null.
 */
package com.dorverel.qfinder.model.api.save

import com.google.gson.annotations.SerializedName

data class UpdateSavedResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
