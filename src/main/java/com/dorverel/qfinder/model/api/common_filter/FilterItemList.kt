/*
 * Gson model of one filter category from the API: its detail items, name and id, plus show flags
 * for bathroom, bedroom and furnished that stay strings as sent.
 */
package com.dorverel.qfinder.model.api.common_filter

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key absent from the JSON leaves null and selected stays
 * false.
 */
data class FilterItemList(

	@field:SerializedName("categorydetails")
	val categorydetails: List<CategorydetailsItem>? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("category_id")
	val categoryId: Int? = null,

	var selected: Boolean = false,

	@SerializedName("isbathroomshow") 	val isbathroomshow: String?=null,
	@SerializedName("isbedroomshow")	val isbedroomshow: String?=null,
	@SerializedName("isfurnishedshow") 	val isfurnishedshow: String?=null,
	@SerializedName("isfurnished") 	val isfurnished: String?=null,
)
