/*
 * Message and status plus a data object; the picture string is reached as data?.userPic.
 */
package com.dorverel.qfinder.model.api.profile_picture

import com.google.gson.annotations.SerializedName

data class ProfilePicUploadResponse(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
