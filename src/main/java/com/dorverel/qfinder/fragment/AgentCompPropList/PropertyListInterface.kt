/*
 * Callbacks that a property list item uses to report taps to its host (open, like, unlike, call or
 * email), each keyed by the property id.
 */
package com.dorverel.qfinder.fragment.AgentCompPropList

interface PropertyListInterface {

    fun clickedItem(propertyId: Int)
    fun likedClick(propertyId:Int)
    fun unLikedClick(propertyId: Int)
    fun clickedItemCall(propertyId : Int,holderPhonenumber: String?)
    fun clickedItemEmail(propertyId : Int,holderEmail: String?)
}
