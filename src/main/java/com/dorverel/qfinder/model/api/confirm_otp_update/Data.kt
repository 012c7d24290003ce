package com.dorverel.qfinder.model.api.confirm_otp_update

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("userId")
	val userId: Int? = null,

	@field:SerializedName("userEmail")
	val userEmail: String? = null,

	@field:SerializedName("userFirstname")
	val userFirstname: String? = null,

	@field:SerializedName("customerPhone")
	val customerPhone: String? = null
)
