/*
 * Describes one property entry in a favourites list as Gson reads it from JSON. Each field is
 * bound to its JSON key by the `@field:SerializedName` annotation on the backing field, so the
 * Kotlin property names can differ from the keys. All values are nullable and default to null.
 */
package com.dorverel.qfinder.model.api.favouriteslistResponse

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor. Gson can
 * use that constructor, which means a key missing from the JSON leaves its property null, and an
 * explicit JSON null also gives null. Numeric fields such as `sortprice` and `sqft` are `Int`, so
 * a non-numeric value for their keys makes Gson fail the whole parse. Price-like keys such as
 * `amount` stay strings as sent. `propertymoreImage` may be null as a whole and may also contain
 * null entries.
 */
data class FavouriteListItem(

	@field:SerializedName("createdat")
	val createdat: String? = null,

	@field:SerializedName("propertyImage")
	val propertyImage: String? = null,

	@field:SerializedName("property_description")
	val propertyDescription: String? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("roomcount")
	val roomcount: String? = null,

	@field:SerializedName("bth_range_name")
	val bthRangeName: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("isViewd")
	val isViewd: String? = null,

	@field:SerializedName("postedDate")
	val postedDate: String? = null,

	@field:SerializedName("city_name")
	val cityName: String? = null,

	@field:SerializedName("sortprice")
	val sortprice: Int? = null,

	@field:SerializedName("varient")
	val varient: String? = null,

	@field:SerializedName("company_logo")
	val companyLogo: String? = null,

	@field:SerializedName("isSaved")
	val isSaved: String? = null,

	@field:SerializedName("batroomcount")
	val batroomcount: Int? = null,

	@field:SerializedName("country_name")
	val countryName: String? = null,

	@field:SerializedName("sqft")
	val sqft: Int? = null,

	@field:SerializedName("currency")
	val currency: String? = null,

	@field:SerializedName("amount")
	val amount: String? = null,

	@field:SerializedName("amounts")
	val amounts: String? = null,

	@field:SerializedName("propertymoreImage")
	val propertymoreImage: List<String?>? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("bed_range_name")
	val bedRangeName: String? = null,

	@field:SerializedName("HolderPhonenumber")
	val holderPhonenumber: String? = null,

	@field:SerializedName("quality_score")
	val qualityScore: String? = null,

	@field:SerializedName("recommended_status")
	val recommendedStatus: Int? = null,

	@field:SerializedName("holderEmail")
	val holderEmail: String? = null,

	@field:SerializedName("area_range_name")
	val areaRangeName: String? = null,

	@field:SerializedName("created_by")
	val createdBy: Int? = null,

	@field:SerializedName("isfavourite")
	val isfavourite: String? = null,

	@field:SerializedName("company_name")
	val companyName: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("property_status")
	val propertyStatus: Int? = null,

	@field:SerializedName("customer_id")
	val customerId: Int? = null,

	@field:SerializedName("propertyID")
	val propertyID: Int? = null
)
