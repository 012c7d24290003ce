/*
 * Message and status of the reply, each left null when the JSON omits it.
 */
package com.dorverel.qfinder.model.api.enquiry

import com.google.gson.annotations.SerializedName

data class EnquiryResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
