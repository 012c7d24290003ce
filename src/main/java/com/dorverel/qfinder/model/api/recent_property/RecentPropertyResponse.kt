/*
 * Holds a JSON response, read by Gson through the field names, with recent property items,
 * banners, a from number and a status.
 */
package com.dorverel.qfinder.model.api.recent_property

import com.dorverel.qfinder.model.BannerListItem
import com.google.gson.annotations.SerializedName

data class RecentPropertyResponse(

	@field:SerializedName("data")
	val data: List<RecentPropertyItem?>? = null,

	@field:SerializedName("bannerList")
	val bannerList: List<BannerListItem?>? = null,

	@field:SerializedName("from")
	val from: Int? = null,

	@field:SerializedName("status")
	val status: String? = null
)
