/*
 * Callbacks for reporting a picked location, a city item's selection state, and a removal.
 */
package com.dorverel.qfinder.fragment.signup

interface LocationClickInterface {
    fun clickedLocation(locationName: String, location_id: Int)
    fun clickedCityItem(isSelected:Boolean)
    fun removeButtonClick(value: String,position:Int)
}
