package com.dorverel.qfinder.model.api.favouriteslistResponse

import com.google.gson.annotations.SerializedName

/**
 * The list elements are non-null because most views take a List<FavouriteListItem>?.
 */
data class FavouritesListResponse(

	@field:SerializedName("data")
	val data: List<FavouriteListItem>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
