/*
 * Item actions, each keyed by property id, that FavouritesFragment receives and handles.
 */
package com.dorverel.qfinder.fragment.favourites

interface FavouritesListInterface {

    fun unLikedClick(propertyId: Int)

    fun clickedItem(propertyId: Int)

    fun clickedItemCall(propertyId: Int, holderPhonenumber: String)
    fun clickedItemEmail(propertyId: Int, holderEmail: String)
}
