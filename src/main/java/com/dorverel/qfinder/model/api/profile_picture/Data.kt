/*
 * Data object of ProfilePicUploadResponse, holding only the userPic string.
 */
package com.dorverel.qfinder.model.api.profile_picture

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("userPic")
	val userPic: String? = null
)
