/*
 * Holds one property listing as Gson builds it from JSON, with each field tied to a JSON key by
 * its @SerializedName annotation. The annotation strings, not the Kotlin property names, must
 * match the keys the server sends letter for letter, so "HoldePhoneNmuber" fills holderPhoneNumber
 * and "lat" fills latitude. Renaming a property is harmless, but editing an annotation string
 * stops that field from being read. Counts, charges, amounts and flags such as isSaved are kept as
 * strings. Only sqft and the three ids are Int, and only the coordinates are Double.
 */
package com.dorverel.qfinder.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also emits a no-argument constructor that Gson can
 * use. Any key absent from the JSON is then left null rather than failing. A JSON value that
 * cannot be parsed as a number into an Int or Double field makes Gson throw instead.
 */
data class Data(
    @SerializedName("created_at" ) val created_at   : String?        = null,
    @SerializedName("roomcount"  ) val roomcount    : String?        = null,
    @SerializedName("MaintenanceCharge"  ) val maintenanceCharge    : String?        = null,
    @SerializedName("Furnished"  ) val furnished    : String?        = null,
    @SerializedName("WaterAvilable"  ) val waterAvilable    : String?        = null,
    @SerializedName("holderWhatsapp"  ) val holderWhatsapp    : String?        = null,
    @SerializedName("varient"  ) val varient    : String?        = null,
    @SerializedName("isSaved"  ) val isSaved    : String?        = null,
    @SerializedName("batroomcount" ) val batroomcount : String?        = null,
    @SerializedName("sqft"         ) val sqft         : Int?           = null,
    @SerializedName("Features"     ) val features     : String?            = null,
    @SerializedName("floor"        ) val floor        : String?        = null,
    @SerializedName("propertyId"   ) val propertyId   : Int?           = null,
    @SerializedName("isFavourite"  ) val isFavourite  : String?            = null,
    @SerializedName("category_name") val category_name: String?        = null,
    @SerializedName("HoldePhoneNmuber") val holderPhoneNumber: String?        = null,
    @SerializedName("Carparking"    ) val carparking    : String?               = null,

    @SerializedName("holderEmail"   ) val holderEmail   : String?               = null,

        @SerializedName("amount"        ) val amount        : String?           = null,
        @SerializedName("amounts"        ) val amounts        : String?           = null,

        @SerializedName("holderName"    ) val holderName    : String?        = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("propertyImages") val propertyImages: List<String>? = null,
    @SerializedName("StarRate")     val starRate        : String?           = null,
            @SerializedName("name"          ) val name          : String?        = null,
            @SerializedName("Desciprtion"   ) val description   : String?        = null,
            @SerializedName("PropertyStatus") val propertyStatus: String?        = null,
            @SerializedName("holderType"    ) val holderType    : String?        = null,
            @SerializedName("lat"           ) val latitude         : Double?           = null,
            @SerializedName("currency"           ) val currency         : String?           = null,
            @SerializedName("long"          ) val longitude        : Double?           = null,
            @SerializedName("company_name") val companyName    : String?        = null,
            @SerializedName("company_id"    ) val companyId     : Int?           = null,
            @SerializedName("agent_id"      ) val agentId       : Int?           = null
)
