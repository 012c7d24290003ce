/*
 * One sub-category from the side-drawer payload; isChecked carries no JSON key annotation and is a
 * mutable flag beside the fixed server fields.
 */
package com.dorverel.qfinder.model.api.side_drawer

import com.google.gson.annotations.SerializedName

data class CategoryDetailsItem(

    @SerializedName("sub_category_id")
    val subCategoryId: Int? = null,

    @SerializedName("sub_category_name")
    val subCategoryName: String? = null,

    var isChecked:Boolean = false
)
