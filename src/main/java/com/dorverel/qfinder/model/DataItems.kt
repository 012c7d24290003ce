/*
 * Holds the payload under HomeResponse's data key: a location name and id plus banner, recommended
 * and recent-search lists, each null when its key is absent.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

data class DataItems(

	@SerializedName("location_name")
	val locationName: String? = null,

	@SerializedName("bannerList")
	val bannerList: List<BannerListItem>? = null,

	@SerializedName("recommendedList")
	val recommendedList: List<RecommendedListItem>? = null,

	@SerializedName("rescentsearchList")
	val rescentsearchList: List<RescentsearchListItem>? = null,

	@SerializedName("location_id")
	val locationId: Int? = null
)
