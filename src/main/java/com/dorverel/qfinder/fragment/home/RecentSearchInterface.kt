package com.dorverel.qfinder.fragment.home

/*
* interface is for calling a function when click on the item
* */
interface RecentSearchInterface {

    /**
     * Each callback receives the property id of the tapped item.
     */
    fun unLikedClickResentSearch(propertyId: Int)
    fun likedClickResentSearch(propertyId: Int)
    fun clickedItemResentSearch(propertyId: Int)
}
