/*
 * Gson-mapped amenity: an id and name, each null when its JSON key is absent.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class AmenitiesItem(
    @SerializedName("amenities_id")
    val amenitiesId: Int? = null,
    @SerializedName("amenities_name")
    val amenitiesName: String? = null,
)
