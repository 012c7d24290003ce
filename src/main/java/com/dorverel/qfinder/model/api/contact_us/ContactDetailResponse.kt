/*
 * Pairs a status with a contact_us Data object under data; there is no message field.
 */
package com.dorverel.qfinder.model.api.contact_us

import com.google.gson.annotations.SerializedName

data class ContactDetailResponse(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("status")
	val status: String? = null
)
