/*
 * Holds one recommended property entry as Gson reads it from JSON, with each property bound to its
 * JSON key through an annotation on the backing field. The annotation, not the Kotlin name,
 * decides the key, so a property can be renamed freely, but editing a key string stops that value
 * from being filled.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also generates a no-argument constructor; any key
 * absent from the JSON leaves its property null, and callers must handle null for all of them.
 * Numbers such as price, amount and rating arrive as strings. propertyId and propertyID are
 * separate fields read from the different keys "property_id" and "propertyID".
 */
data class RecommendedListItem(

	@field:SerializedName("bed")
	val bed: Int? = null,

	@field:SerializedName("property_description")
	val propertyDescription: String? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("roomcount")
	val roomcount: String? = null,

	@field:SerializedName("agent_id")
	val agentId: Int? = null,

	@field:SerializedName("rating")
	val rating: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("varient")
	val varient: String? = null,

	@field:SerializedName("category_id")
	val categoryId: Int? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("price")
	val price: String? = null,

	@field:SerializedName("batroomcount")
	val batroomcount: String? = null,

	@field:SerializedName("sqft")
	val sqft: Int? = null,

	@field:SerializedName("currency")
	val currency: String? = null,

	@field:SerializedName("property_title")
	val propertyTitle: String? = null,

	@field:SerializedName("amount")
	val amount: String? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("property_reference")
	val propertyReference: String? = null,

	@field:SerializedName("company_id")
	val companyId: Int? = null,

	@field:SerializedName("quality_score")
	val qualityScore: String? = null,

	@field:SerializedName("recommended_status")
	val recommendedStatus: Int? = null,

	@field:SerializedName("sqfeet")
	val sqfeet: String? = null,

	@field:SerializedName("property_image")
	val propertyImage: String? = null,

	@field:SerializedName("created_by")
	val createdBy: Int? = null,

	@field:SerializedName("property_id")
	val propertyId: Int? = null,

	@field:SerializedName("isfavourite")
	val isfavourite: String? = null,

	@field:SerializedName("property_web_id")
	val propertyWebId: String? = null,

	@field:SerializedName("updated_by")
	val updatedBy: Int? = null,

	@field:SerializedName("sub_catg_id")
	val subCatgId: Int? = null,

	@field:SerializedName("property_status")
	val propertyStatus: Int? = null,

	@field:SerializedName("propertyID")
	val propertyID: Int? = null,

	@field:SerializedName("country_id")
	val countryId: Int? = null,

	@field:SerializedName("city_id")
	val cityId: Int? = null
)
