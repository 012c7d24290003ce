package com.dorverel.qfinder.fragment.home

/*
* interface is for calling a function when click on the item
* */
interface RecommendedListInterface {

    /**
     * Each callback receives the property id of the tapped item.
     */
    fun unLikedClick(propertyId: Int)
    fun likedClick(propertyId: Int)
    fun clickedItem(propertyId: Int)
}
