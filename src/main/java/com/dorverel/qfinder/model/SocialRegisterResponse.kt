package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to the Facebook branch of customer-login; user has the same shape as in
 * GoogleRegisterResponse.
 */
data class SocialRegisterResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("user")
	val user: UserDetails? = null,

	@field:SerializedName("status")
	val status: String? = null
)
