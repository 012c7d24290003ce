/*
 * Gson-mapped reply to a clear-history request, carrying a message and a string status.
 */
package com.dorverel.qfinder.model.api.history

import com.google.gson.annotations.SerializedName

data class ResponseClearHistory(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
