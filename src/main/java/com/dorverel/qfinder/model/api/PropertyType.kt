/*
 * Holds one property sub-category record as Gson reads it from JSON, mapping each snake_case key
 * onto a camelCase property.
 */
package com.dorverel.qfinder.model.api

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so absent keys stay null; the Any? timestamps take whatever JSON
 * value arrives.
 */
data class PropertyType(
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("updated_at")
    val updatedAt: Any? = null,
    @SerializedName("sub_category_id")
    val subCategoryId: Int? = null,
    @SerializedName("sub_category_name")
    val subCategoryName: String? = null,
    @SerializedName("updated_by")
    val updatedBy: Int? = null,
    @SerializedName("created_at")
    val createdAt: Any? = null,
    @SerializedName("sub_category_status")
    val subCategoryStatus: Int? = null,
    @SerializedName("created_by")
    val createdBy: Int? = null,
    @SerializedName("deleted_at")
    val deletedAt: Any? = null
)
