/*
 * Gson-mapped filter details for one category: its id and name, price and area bounds, a
 * price_varient string, and nested option lists for furnishing, amenities, stars, bathrooms,
 * bedrooms and property types.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class CategorydetailsItem(
	@SerializedName("furnishing")
	val furnishing: List<FurnishingItem?>? = null,
	@SerializedName("amenities")
	val amenities: List<AmenitiesItem?>? = null,
	@SerializedName("max_area")
	val maxArea: Int? = null,
	@SerializedName("category_name")
	val categoryName: String? = null,
	@SerializedName("star")
	val star: List<StarItem?>? = null,
	@SerializedName("bathrooms")
	val bathrooms: List<BathroomsItem?>? = null,
	@SerializedName("max_price")
	val maxPrice: Int? = null,
	@SerializedName("category_id")
	val categoryId: Int? = null,
	@SerializedName("min_price")
	val minPrice: Int? = null,
	@SerializedName("bed_rooms")
	val bedRooms: List<BedRoomsItem?>? = null,
	@SerializedName("min_area")
	val minArea: Int? = null,
	@SerializedName("property_type")
	val propertyType: List<PropertyTypeItem?>? = null,
	@SerializedName("price_varient")
	val priceVarient: String? = null
)
