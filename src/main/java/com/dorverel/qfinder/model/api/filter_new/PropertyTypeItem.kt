/*
 * Describes one property type under a category and sub-category, parsed by Gson from JSON keys.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

/**
 * The isbathroom, isbedroom and isfurnished flags stay as raw strings, so callers must compare the
 * text themselves.
 */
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
	val isfurnished: String? = null
)
