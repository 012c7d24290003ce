/*
 * Reply with message and status only; no OTP value is read here.
 */
package com.dorverel.qfinder.model.api.resend_otp

import com.google.gson.annotations.SerializedName

data class ResendOtpResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
