/*
 * Wraps the home reply with status and message strings plus the DataItems payload, each null when
 * absent.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

data class HomeResponse(

	@SerializedName("data")
	val data: DataItems? = null,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: String? = null
)
