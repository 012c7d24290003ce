/*
 * These are the callbacks FavouritesPresenter drives: loader toggles around each request, then one
 * success or error method per outcome, with removal echoing the property id.
 */
package com.dorverel.qfinder.fragment.favourites

import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem

interface FavouritesView {
    fun showLoader()

    fun hideLoader()

    fun onError(message: String?)

    fun onStatusError(message: String?)

    fun onFavouriteListSuccess(favouriteList :List<FavouriteListItem?>?)

    fun onAddFavouriteSuccess(message: String?)

    fun onRemoveFavouriteSuccess(message: String?, propertyId: Int)

    fun onAddContactedSuccess()
}
