/*
 * Gson reads one top-level category into this: its id, its name and a list of CategorydetailsItem
 * entries, any of which may be null.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

data class DataItem(

	@field:SerializedName("categorydetails")
	val categorydetails: List<CategorydetailsItem?>?=null,

	@field:SerializedName("category_name")
	val categoryName: String?=null,

	@field:SerializedName("category_id")
	val categoryId: Int? =null,

)
