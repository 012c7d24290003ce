/*
 * One notification entry. time is kept as raw text, not parsed into a date, and image is a string
 * too.
 */
package com.dorverel.qfinder.model.api.notification

import com.google.gson.annotations.SerializedName

data class DataItem(

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("time")
	val time: String? = null,

	@field:SerializedName("image")
	val image: String? = null
)
