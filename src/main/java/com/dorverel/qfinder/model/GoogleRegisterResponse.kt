/*
 * Wraps a Google registration reply with a message, a status string and user details, each null
 * when absent.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

data class GoogleRegisterResponse(

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("user")
	val user: UserDetails? = null,

	@SerializedName("status")
	val status: String? = null
)
