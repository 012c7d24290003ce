/*
 * Notification entries arrive under data; the list is null, not empty, when the key is missing.
 */
package com.dorverel.qfinder.model.api.notification

import com.google.gson.annotations.SerializedName

data class NotificationResponse(

	@field:SerializedName("data")
	val data: List<DataItem>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
