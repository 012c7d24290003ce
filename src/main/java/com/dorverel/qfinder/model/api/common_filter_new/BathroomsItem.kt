/*
 * Gson-mapped bathroom range option with a nullable id, name, text value and count.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class BathroomsItem(
    @SerializedName("bth_range_id")
    val bthRangeId: Int? = null,
    @SerializedName("bth_range_name")
    val bthRangeName: String? = null,
    @SerializedName("bathrooms")
    val bathrooms: String? = null,
    @SerializedName("bathroom_count")
    val bathroomCount: Int? = null,
    var selected:Boolean = false
)
