/*
 * Holds the JSON response for one property's details, turned into objects by Gson. One class is
 * used at two levels: the outer object carries message and status, and its data field holds
 * another Data with the property's own values, such as price, holder contacts, coordinates, images
 * and amenities. Each field is nullable, so any key the server leaves out stays null.
 */
package com.dorverel.qfinder.model.api.map_property_details

import com.dorverel.qfinder.model.api.common_filter_new.AmenitiesItem
import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("amenities")
	val amenities: List<AmenitiesItem?>? = null,

	@field:SerializedName("category_name")
	val categoryName: String? = null,

	@field:SerializedName("roomcount")
	val roomcount: String? = null,

	@field:SerializedName("MaintenanceCharge")
	val maintenanceCharge: String? = null,

	@field:SerializedName("main_image")
	val mainImage: String? = null,

	@field:SerializedName("Furnished")
	val furnished: String? = null,

	@field:SerializedName("WaterAvilable")
	val waterAvilable: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("long")
	val longitude: Double? = null,

	@field:SerializedName("holderWhatsapp")
	val holderWhatsapp: String? = null,

	@field:SerializedName("varient")
	val varient: String? = null,

	@field:SerializedName("isSaved")
	val isSaved: String? = null,

	@field:SerializedName("batroomcount")
	val batroomcount: Int? = null,

	@field:SerializedName("sqft")
	val sqft: Int? = null,

	@field:SerializedName("Features")
	val features: String? = null,

	@field:SerializedName("currency")
	val currency: String? = null,

	@field:SerializedName("floor")
	val floor: String? = null,

	@field:SerializedName("propertyId")
	val propertyId: Int? = null,

	@field:SerializedName("isFavourite")
	val isFavourite: String? = null,

	@field:SerializedName("lat")
	val lat: Double? = null,

	@field:SerializedName("HoldePhoneNmuber")
	val holderPhoneNumber: String? = null,

	@field:SerializedName("Carparking")
	val carparking: String? = null,

	@field:SerializedName("holderEmail")
	val holderEmail: String? = null,

	@field:SerializedName("amount")
	val amount: String? = null,

	@field:SerializedName("holderName")
	val holderName: String? = null,

	@field:SerializedName("property_reference")
	val propertyReference: String? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("propertyImages")
	val propertyImages: List<String?>? = null,

	@field:SerializedName("StarRate")
	val starRate: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("Desciprtion")
	val description: String? = null,

	@field:SerializedName("PropertyStatus")
	val propertyStatus: String? = null,

	@field:SerializedName("holderType")
	val holderType: String? = null
)
