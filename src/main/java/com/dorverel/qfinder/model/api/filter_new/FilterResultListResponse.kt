/*
 * Holds a parsed filter-result response, and Gson fills each nullable field from its matching JSON
 * key.
 */
package com.dorverel.qfinder.model.api.filter_new

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterResultListResponse(

	@field:SerializedName("data")
	val data: List<FilterResultList?>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null
) : Parcelable
