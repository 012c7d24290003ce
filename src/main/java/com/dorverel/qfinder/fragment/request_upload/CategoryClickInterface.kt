/*
 * Receives a chosen category's name and id, selection toggles, and removals by position.
 */
package com.dorverel.qfinder.fragment.request_upload

interface CategoryClickInterface {
    fun clickedCategory(categoryName:String,categoryId:Int)
    fun clickedCategoryIten(isSelected:Boolean)
    fun removeButtonClick(value: String,position: Int)
}
