/*
 * User object of the OTP replies. Its phone key is customerPhone, unlike the customer_phone key
 * UserDetails reads, and its picture key is user_pic.
 */
package com.dorverel.qfinder.model.api.confirm_otp

import com.google.gson.annotations.SerializedName

data class User(

	@field:SerializedName("userId")
	val userId: Int? = null,

	@field:SerializedName("userEmail")
	val userEmail: String? = null,

	@field:SerializedName("userFirstname")
	val userFirstname: String? = null,

	@field:SerializedName("customerPhone")
	val customerPhone: String? = null,

	@field:SerializedName("user_pic")
	val user_pic: String? = null
)
