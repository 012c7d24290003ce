/*
 * Contact details read from the data key: address, email, contact and whatsapp, all strings, each
 * null when missing.
 */
package com.dorverel.qfinder.model.api.contact_us

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("email")
	val email: String? = null,

	@field:SerializedName("contact")
	val contact: String? = null,

	@field:SerializedName("whatsapp")
	val whatsapp: String? = null
)
