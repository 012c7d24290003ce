/*
 * Models one floor plan entry as Gson reads it from JSON; each @field:SerializedName ties the
 * backing field to the given JSON key, so the Kotlin property names can differ from the wire
 * names.
 */
package com.dorverel.qfinder.model.api.floor_plan_list

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON stays null; room
 * counts, price and quality score arrive as strings, while sqft and the ids are Int.
 */
data class FloorPlanListItem(
	@field:SerializedName("propertyImage")
	val propertyImage: String? = null,

	@field:SerializedName("property_description")
	val propertyDescription: String? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("roomcount")
	val roomcount: String? = null,

	@field:SerializedName("quality_score")
	val qualityScore: String? = null,

	@field:SerializedName("recommended_status")
	val recommendedStatus: Int? = null,

	@field:SerializedName("created_by")
	val createdBy: Int? = null,

	@field:SerializedName("postedDate")
	val postedDate: String? = null,

	@field:SerializedName("city_name")
	val cityName: String? = null,

	@field:SerializedName("price")
	val price: String? = null,

	@field:SerializedName("company_name")
	val companyName: String? = null,

	@field:SerializedName("bed_range_id")
	val bedRangeId: Int? = null,

	@field:SerializedName("batroomcount")
	val batroomcount: String? = null,

	@field:SerializedName("country_name")
	val countryName: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("sqft")
	val sqft: Int? = null,

	@field:SerializedName("property_status")
	val propertyStatus: Int? = null,

	@field:SerializedName("propertyID")
	val propertyID: Int? = null
)
