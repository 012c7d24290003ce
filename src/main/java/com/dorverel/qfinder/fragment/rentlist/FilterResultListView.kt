/*
 * Callbacks that the filter-result presenter uses to drive the screen. There is a loader show and
 * hide pair, one success callback for each API call (filter results, favourites, contacted,
 * saved-list add and update), and separate general and status error paths.
 */
package com.dorverel.qfinder.fragment.rentlist

import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.update_filter_result_list.UpdateSavedtListResponse

interface FilterResultListView {
    fun showLoader()
    fun hideLoader()

    fun onAddContactedSuccess()

    /**
     * Receives the whole filter response rather than just its item list.
     */
    fun onFilterResultSuccess(model: FilterResponse)
    fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?)

    fun onAddFavouriteSuccess(message: String?)

    fun onRemoveFavouriteSuccess(message: String?)

    fun onAddSavedSuccess(message: String?)

    /**
     * Called with the full response from updating an existing saved search.
     */
    fun onUpdateSavedSuccess(model: UpdateSavedtListResponse)
    fun onError(message: String?)

    fun onStatusError(message: String?)
}
