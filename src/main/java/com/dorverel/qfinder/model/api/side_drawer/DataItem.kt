/*
 * One side-drawer category with its name, id and nested sub-category list from the payload; the
 * mutable expand flag sits alongside them and starts as false.
 */
package com.dorverel.qfinder.model.api.side_drawer

import com.google.gson.annotations.SerializedName

data class DataItem(

    @SerializedName("category_name")
    val categoryName: String? = null,

    @SerializedName("category_id")
    val categoryId: Int? = null,

    @SerializedName("category_details")
    val categoryDetails: List<CategoryDetailsItem?>? = null,

    var expand:Boolean = false
)
