/*
 * Gson maps a top-property refresh reply onto these nullable fields, and any key absent from the
 * JSON leaves its field null.
 */
package com.dorverel.qfinder.model.api.top_property_refresh

import com.google.gson.annotations.SerializedName

data class TopPropertyRefresh(
    @SerializedName("data")
    val data: List<RecommendListItem>? = null,
    @SerializedName("ids")
    val ids: List<Int>? = null,
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("status")
    val status: String? = null
)
