/*
 * Uses the same User type as OtpConfirmResponse, but reads it from the data key instead of user,
 * so callers read data, not user.
 */
package com.dorverel.qfinder.model.api.confirm_otp_update

import com.dorverel.qfinder.model.api.confirm_otp.User
import com.google.gson.annotations.SerializedName

data class OtpConfirmUpdateResponse(

	@field:SerializedName("data")
	val data: User? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
