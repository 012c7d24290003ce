/*
 * Only message and status are read from this reply; Gson ignores any other keys.
 */
package com.dorverel.qfinder.model.api.addcontacted

import com.google.gson.annotations.SerializedName

data class AddContactedResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
