/*
 * Declares the callbacks HomePresenter drives: showLoader and hideLoader for the loading state,
 * onStatusError for non-success replies, onError for those replies and for network failures, and
 * one success callback per request carrying a response, a list, nothing, or the affected property
 * id.
 */
package com.dorverel.qfinder.fragment.home

import com.dorverel.qfinder.model.HomeResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.recent_property.RecentPropertyResponse
import com.dorverel.qfinder.model.api.side_drawer.DataItem
import com.dorverel.qfinder.model.api.top_property_refresh.TopPropertyRefresh

interface HomeView {
    fun showLoader()
    fun hideLoader()
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun onHomePageDetailSuccess(model: HomeResponse)
    fun onAddFavouriteSuccess(message: String?,property_id: Int)
    fun onRemoveFavouriteSuccess(message: String?,property_id: Int)
    fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?)
    fun onSaleListSuccess()
    fun onSideDrawerSuccess(dataItem: List<DataItem>?)
    fun onRecentPropertyListSuccess(recentPropertyItem: RecentPropertyResponse)
    fun onRecomentListSuccess(recommendedListItem: TopPropertyRefresh)

}
