/*
 * Click callbacks for history items, each identified by its property id.
 */
package com.dorverel.qfinder.fragment.history

interface HistoryClickinterface {
    fun likedClick(propertyId:Int)
    fun unLikedClick(propertyId: Int)
    fun clickedItemView(propertyId: Int)
    fun clickedItemContact(propertyId: Int)
}
