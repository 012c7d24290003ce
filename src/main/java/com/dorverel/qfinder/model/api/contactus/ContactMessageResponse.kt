/*
 * Reply reduced to message and status strings; nothing else in it is kept.
 */
package com.dorverel.qfinder.model.api.contactus

import com.google.gson.annotations.SerializedName

data class ContactMessageResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
