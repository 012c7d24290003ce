/*
 * Reply holding only message and status; either is null when its key is left out.
 */
package com.dorverel.qfinder.model.api.remove_favourite

import com.google.gson.annotations.SerializedName

data class RemoveFavouriteResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
