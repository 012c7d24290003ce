/*
 * Callbacks for actions on one listed property, keyed by its id: open, call, email, like and
 * unlike.
 */
package com.dorverel.qfinder.fragment.rentlist

interface FilterResultInterface {
    fun clickedItem(propertyId: Int)
    fun clickedItemCall(propertyId: Int , holderPhonenumber: String)
    fun clickedItemEmail(propertyId: Int , holderEmail: String)
    fun unLikedClick(propertyId: Int)
    fun likedClick(propertyId: Int)
}
