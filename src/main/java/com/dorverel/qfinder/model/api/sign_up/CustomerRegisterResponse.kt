/*
 * Message and status plus an otp number read as a nullable Int, null when absent.
 */
package com.dorverel.qfinder.model.api.sign_up

import com.google.gson.annotations.SerializedName

data class CustomerRegisterResponse(

	@field:SerializedName("otp")
	val otp: Int? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
