/*
 * Callbacks the property details presenter invokes: loader control, two error channels (server
 * status rejections, and every error including failed requests), and one success hook per request
 * type.
 */
package com.dorverel.qfinder.fragment.propertydetails

import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem

interface PropertyDetailsView {
    fun showLoader()
    fun hideLoader()
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun onPropertyDetailSuccess(model: PropertyDetailResponse)
    fun onAddContactedSuccess()
    fun onAddFavouriteSuccess(message : String?)
    fun onRemoveFavouriteSuccess(message : String?)
    fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?)
    fun onEnquiryMessageSuccess(message:String?)
}
