/*
 * Holds one ad image record read from JSON by Gson, which matches each property to the snake_case
 * key named in its SerializedName annotation.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null.
 */
data class BannerListItem(

	@field:SerializedName("ad_image_status")
	val adImageStatus: Int? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("ad_image_upload")
	val adImageUpload: String? = null,

	@field:SerializedName("updated_by")
	val updatedBy: Int? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("ad_image_id")
	val adImageId: Int? = null,

	@field:SerializedName("ad_image_title")
	val adImageTitle: String? = null,

	@field:SerializedName("created_by")
	val createdBy: Int? = null
)
