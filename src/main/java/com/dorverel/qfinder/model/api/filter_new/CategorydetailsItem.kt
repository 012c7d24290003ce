/*
 * Gson builds one category's filter options from JSON: int bounds for price and area, a
 * price_varient string, and nested lists of furnishing, star, bedroom, bathroom and property type
 * entries. Every field defaults to null, so a missing key leaves that field null, and each list
 * may also hold null elements.
 */
package com.dorverel.qfinder.model.api.filter_new

import com.google.gson.annotations.SerializedName

data class CategorydetailsItem(

	@field:SerializedName("furnishing")
	val furnishing: List<FurnishingItem?>? = null,

	@field:SerializedName("max_area")
	val maxArea: Int? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("max_price")
	val maxPrice: Int? = null,

	@field:SerializedName("category_id")
	val categoryId: Int? = null,

	@field:SerializedName("min_price")
	val minPrice: Int? = null,

	@field:SerializedName("star")
	val star: List<StarItem?>? = null,

	@field:SerializedName("bed_rooms")
	val bedRooms: List<BedRoomsItem?>? = null,

	@field:SerializedName("min_area")
	val minArea: Int? = null,

	@field:SerializedName("property_type")
	val propertyType: List<PropertyTypeItem?>? = null,

	@field:SerializedName("price_varient")
	val priceVarient: String? = null,

	@field:SerializedName("bathrooms")
	val bathrooms: List<BathroomsItem?>? = null
)
