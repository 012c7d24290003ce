package com.dorverel.qfinder.model.api.common_filter

import com.dorverel.qfinder.model.api.common_filter_new.AmenitiesItem
import com.dorverel.qfinder.model.api.common_filter_new.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter_new.BedRoomsItem
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and so are the amenities, star and property_type elements, so callers
 * must null-check. Because all
 * parameters have defaults, Kotlin emits a no-arg constructor and absent keys keep their defaults.
 * Prices come twice: Int from "min_price"/"max_price" and String from "min_prices"/"max_prices".
 * The "is...show" flags are Strings, not Booleans.
 */
data class CategorydetailsItem(

	@field:SerializedName("furnishing")
	val furnishing: List<FurnishingItem>? = null,

	@field:SerializedName("max_area")
	val maxArea: Int? = null,

	@field:SerializedName("amenities")
	val amenities: List<AmenitiesItem?>? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("max_price")
	val maxPrice: Int? = null,

	@field:SerializedName("category_id")
	val categoryId: Int? = null,

	@field:SerializedName("min_price")
	val minPrice: Int? = null,

	@field:SerializedName("min_prices")
	val min_prices: String? = null,

	@field:SerializedName("max_prices")
	val max_prices: String? = null,

	@field:SerializedName("star")
	val star: List<StarItem?>? = null,

	@field:SerializedName("bed_rooms")
	val bedRooms: List<BedRoomsItem>? = null,

	@field:SerializedName("min_area")
	val minArea: Int? = null,

	@field:SerializedName("property_type")
	val propertyType: List<PropertyTypeItem?>? = null,

	@field:SerializedName("price_varient")
	val priceVarient: String? = null,

	@field:SerializedName("bathrooms")
	val bathrooms: List<BathroomsItem>? = null,

	@field:SerializedName("isfurnishedshow")
	val isfurnishedshow: String? = null,

	@field:SerializedName("isbathroomshow")
	val isbathroomshow: String? = null,

	@field:SerializedName("isbedroomshow")
	val isbedroomshow: String? = null
)
