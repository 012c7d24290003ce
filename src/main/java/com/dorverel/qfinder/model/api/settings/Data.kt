/*
 * Gson maps the settings payload's three alert keys onto nullable strings, each staying null when
 * the key is missing.
 */
package com.dorverel.qfinder.model.api.settings

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("fp_alerts")
    val fpAlerts: String? = null,
    @SerializedName("all_notification")
    val allNotification: String? = null,
    @SerializedName("mp_alerts")
    val mpAlerts: String? = null
)
