/*
 * Logout reply holding message and status, each nullable and null by default.
 */
package com.dorverel.qfinder.model.api.logout

import com.google.gson.annotations.SerializedName

data class LogoutResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
