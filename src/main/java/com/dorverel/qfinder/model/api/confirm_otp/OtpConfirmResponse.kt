/*
 * Reply with message and status plus a User object under the user key.
 */
package com.dorverel.qfinder.model.api.confirm_otp

import com.google.gson.annotations.SerializedName

data class OtpConfirmResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("user")
	val user: User? = null,

	@field:SerializedName("status")
	val status: String? = null
)
