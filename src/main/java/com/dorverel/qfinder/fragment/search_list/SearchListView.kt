/*
 * Declares the callbacks a search list screen receives from SearchListPresenter: loader control,
 * result delivery and error reporting. Methods with an empty default body are optional to
 * implement, and the rest must be implemented.
 */
package com.dorverel.qfinder.fragment.search_list

import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem

interface SearchListView {
    fun showLoader()
    fun hideLoader()
    fun onFilterResultSuccess(model: FilterResponse)
    fun onError(message: String?)
    fun onGetCitySuccess(dataItem: CityResponse)
    /**
     * SearchListPresenter never calls this method.
     */
    fun onStatusError(model: CityResponse)
    fun onSearchFilterListSuccess(dataItem: ArrayList<FilterResultListItem>?) {}
    /**
     * SearchListPresenter never calls this method or onMapPropertyDetailSuccess.
     */
    fun onLocationFilterSelectSuccess(dataItem: List<DataLocationList?>?) {}
    fun onAddSavedSuccess(message: String?)

    /**
     * Called only after a save or save-cities request returns a non-success status, and always
     * just before onError with the same message.
     */
    fun onAddSaveStatusError(message: String?)

    fun onAddFavouriteSuccess(message: String?)
    fun onRemoveFavouriteSuccess(message: String?)
    fun onMapPropertyDetailSuccess(dataItem: PropertyDetailResponse?) {}
    fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem?>?)
    fun onAddContactedSuccess() {}


}
