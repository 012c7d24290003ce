/*
 * Callbacks for a screen listing an agent company's properties: loader show and hide, two kinds of
 * error text, and results of the list, favourite and contacted requests.
 */
package com.dorverel.qfinder.fragment.AgentCompPropList

import com.dorverel.qfinder.model.api.AgentCompPropResponse.AgentCompanyResponseList
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem

interface AgentCompListView {
    fun showLoader()

    fun hideLoader()

    fun onError(message: String?)

    fun onStatusError(message: String?)

    fun onPropListSuccess(propListResponse: AgentCompanyResponseList)

    fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?)

    fun onAddFavouriteSuccess(message: String?)

    fun onRemoveFavouriteSuccess(message: String?, propertyId: Int)

    fun onAddContactedSuccess()
}
