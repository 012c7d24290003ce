/*
 * Just message and status from the reply, both defaulting to null when missing.
 */
package com.dorverel.qfinder.model.api.request_upload

import com.google.gson.annotations.SerializedName

data class RequestUploadResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
