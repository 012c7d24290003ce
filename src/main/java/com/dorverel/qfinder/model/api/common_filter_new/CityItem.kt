/*
 * Gson-mapped city with a nullable name and id, each null when its key is absent.
 */
package com.dorverel.qfinder.model.api.common_filter_new

import com.google.gson.annotations.SerializedName

data class CityItem(
    @SerializedName("city_name")
	val cityName: String? = null,
    @SerializedName("city_id")
    val cityId: Int? = null
)
