/*
 * Gson fills this with a property type inside a category and sub-category, with bathroom, bedroom
 * and furnishing flags kept as the raw strings sent, plus a local selection state.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class PropertyTypeItem(

	@field:SerializedName("category_id")
	val categoryId: Int? = null,

	@field:SerializedName("sub_category_id")
	val subCategoryId: Int? = null,

	@field:SerializedName("isbathroom")
	val isbathroom: String? = null,

	@field:SerializedName("property_type")
	val propertyType: String? = null,

	@field:SerializedName("isbedroom")
	val isbedroom: String? = null,

	@field:SerializedName("isfurnished")
	val isfurnished: String? = null,

	var selected: Boolean = false // <-- default false
)
