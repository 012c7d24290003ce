/*
 * Login reply reduced to message and status, both null when absent.
 */
package com.dorverel.qfinder.model.api.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
