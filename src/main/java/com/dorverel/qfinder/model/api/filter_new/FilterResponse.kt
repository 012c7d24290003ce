/*
 * Holds one page of filter results from JSON (items, message, count and status), and @Parcelize
 * generates its Parcelable code so it can travel in a Bundle or Intent.
 */
package com.dorverel.qfinder.model.api.filter_new

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * count starts at 0 when built without it, but an explicit JSON null still makes it null; from
 * Kotlin, getData() calls the function below, whose JVM name dataAccessor keeps it apart from the
 * data property's own getter.
 */
@Parcelize
data class FilterResponse(

	@field:SerializedName("data")
	val data: List<FilterResultListItem?>? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("count")
	val count:Int? =0,

	@field:SerializedName("status")
	val status: String? = null
) : Parcelable
{
	// Java-style accessor for FilterResultListFragment's getData() calls, which take the items as non-null.
	@JvmName("dataAccessor") fun getData() = data as List<FilterResultListItem>?
}
