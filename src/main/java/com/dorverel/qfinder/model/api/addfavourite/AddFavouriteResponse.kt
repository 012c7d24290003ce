/*
 * Holds the message and status of the reply, both nullable with null defaults.
 */
package com.dorverel.qfinder.model.api.addfavourite

import com.google.gson.annotations.SerializedName

data class AddFavouriteResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
