/*
 * Gson fills this with one filter category: its nested details list, its name and its id.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class FilterListItem(

	@field:SerializedName("categorydetails")
	val categorydetails: List<CategorydetailsItem?>? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("category_id")
	val categoryId: Int? = null,

	var selected: Boolean = false
)
