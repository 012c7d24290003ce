/*
 * Describes one property entry inside AgentCompanyResponseList.data, filled by Gson from the JSON
 * key named in each @SerializedName. Every field is nullable with a null default, so a key absent
 * from the payload leaves that field null. Most number-like values, such as room counts, sqft and
 * amounts, arrive as strings. Only sortprice, count, recommendedStatus and propertyID are Int, and
 * the coordinates are Double.
 */
package com.dorverel.qfinder.model.api.AgentCompPropResponse

import com.google.gson.annotations.SerializedName

/**
 * Key spellings must match the payload exactly, so names like roomcount, batroomcount and
 * curency_varient stay as written; created_at and createdat are separate keys feeding separate
 * fields.
 */
data class PropListItem(

	@field:SerializedName("propertyImage")
	val propertyImage: List<String?>? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("roomcount")
	val roomcount: String? = null,

	@field:SerializedName("main_image")
	val mainImage: String? = null,

	@field:SerializedName("latitude")
	val latitude: Double? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("bth_range_name")
	val bthRangeName: String? = null,

	@field:SerializedName("isViewd")
	val isViewd: Boolean? = null,

	@field:SerializedName("bedroom_count")
	val bedroomCount: String? = null,

	@field:SerializedName("postedDate")
	val postedDate: String? = null,

	@field:SerializedName("contact_email")
	val contactEmail: String? = null,

	@field:SerializedName("sortprice")
	val sortprice: Int? = null,

	@field:SerializedName("varient")
	val varient: String? = null,

	@field:SerializedName("amounts")
	val amounts: String? = null,

	@field:SerializedName("isSaved")
	val isSaved: String? = null,

	@field:SerializedName("batroomcount")
	val batroomcount: String? = null,

	@field:SerializedName("sqft")
	val sqft: String? = null,

	@field:SerializedName("isFavourite")
	val isFavourite: Boolean? = null,

	@field:SerializedName("longitude")
	val longitude: Double? = null,

	@field:SerializedName("amount")
	val amount: String? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("recommended_status")
	val recommendedStatus: Int? = null,

	@field:SerializedName("count")
	val count: Int? = null,

	@field:SerializedName("contact_number")
	val contactNumber: String? = null,

	@field:SerializedName("createdat")
	val createdat: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("propertyID")
	val propertyID: Int? = null,

	@field:SerializedName("curency_varient")
	val curencyVarient: String? = null
)
