package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

/**
 * The user object of a customer-login reply (GoogleRegisterResponse and SocialRegisterResponse).
 */
data class UserDetails(

	@field:SerializedName("userId")
	val userId: Int? = null,

	@field:SerializedName("userEmail")
	val userEmail: String? = null,

	@field:SerializedName("userFirstname")
	val userFirstname: String? = null,

	@field:SerializedName("customer_phone")
	val customer_phone: String? = null
)
