/*
 * Callbacks HistoryPresenter uses to show or hide a loader and to deliver history lists,
 * favourites, favourite add and remove confirmations, and error messages.
 */
package com.dorverel.qfinder.fragment.history

import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.history.ContactedlistItem
import com.dorverel.qfinder.model.api.history.ViewlistItem

interface HistoryView {
    fun showLoader()
    fun hideLoader()
    /**
     * Receives contacted items first and viewed items second.
     */
    fun onHistoryListSuccess(contactlist:ArrayList<ContactedlistItem>,viewlist:ArrayList<ViewlistItem>)
    fun onAddFavouriteSuccess(message:String?)
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun onFavouriteListSuccess(favouriteList:List<FavouriteListItem>?)
    fun onRemoveFavouriteSuccess(message: String?)



}
