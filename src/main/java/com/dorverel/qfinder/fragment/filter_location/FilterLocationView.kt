/*
 * Callbacks a filter-location screen implements so FilterLocationPresenter can toggle a loader and
 * deliver city, property-detail, save and filter-result outcomes or error messages.
 */
package com.dorverel.qfinder.fragment.filter_location

import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem

interface FilterLocationView {
    fun showLoader()
    fun hideLoader()
    fun onStatusError(model: CityResponse)
    /**
     * Receives a server status, a server message or transport failure text, any of which may be
     * null.
     */
    fun onError(message: String?)
    fun onGetCitySuccess(dataItem: CityResponse)
    fun onMapPropertyDetailSuccess(dataItem: PropertyDetailResponse)
    fun onAddSavedSuccess(message: String?)
    fun onLocationFilterSelectSuccess(dataItem: List<DataLocationList?>?)
    fun onAddSaveStatusError(message: String?)
    fun onFilterListSuccess(dataItem: ArrayList<FilterResultListItem>)

}
