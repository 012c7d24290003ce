/*
 * Receives a chosen property's name and id, selection toggles, and removals by position.
 */
package com.dorverel.qfinder.fragment.request_upload

interface PropertyClickInterface {
    fun clickedProperty(propertyName:String,propertyId:Int)
    fun clickedPropertyIten(isSelected:Boolean)
    fun removeButtonClick(value: String,position: Int)
}
