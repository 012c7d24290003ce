/*
 * Gson model of one property sub-category: its id, type label, and bathroom, bedroom and furnished
 * flags kept as strings.
 */
package com.dorverel.qfinder.model.api.common_filter

import com.google.gson.annotations.SerializedName

/**
 * Only selected is mutable; it carries no SerializedName and starts false.
 */
data class PropertyTypeItem(

	@field:SerializedName("sub_category_id")
	val subCategoryId: Int? = null,

	@field:SerializedName("property_type")
	val propertyType: String? = null,

	var selected: Boolean = false,

	@SerializedName("isbathroom") 	val isbathroom: String?=null,
	@SerializedName("isbedroom")	val isbedroom: String?=null,
	@SerializedName("isfurnished") 	val isfurnished: String?=null,
)
