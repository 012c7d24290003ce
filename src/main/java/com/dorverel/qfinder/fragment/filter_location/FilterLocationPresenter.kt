/*
 * Fetches the cities of a country, a property's details and filter results, and saves filters or
 * city sets through apiStores, relaying each outcome to an attached FilterLocationView. The view
 * is attached in the constructor. Every request follows one pattern: showLoader, then addSubscribe
 * pairs the API call with a NetworkCallback whose onSuccess or onFailure hides the loader before
 * routing to a success or error callback on the view. The onFinish override is empty in each
 * callback, so nothing depends on completion beyond those two paths.
 */
package com.dorverel.qfinder.fragment.filter_location

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.add_saved.AddSavedResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.dorverel.qfinder.model.input.FilterInputDefault
import com.dorverel.qfinder.model.input.FilterInputSave
import com.dorverel.qfinder.model.input.FilterInputSaveCities
import com.dorverel.qfinder.network.NetworkCallback

class FilterLocationPresenter(filterLocationView: FilterLocationView
) : BasePresenter<FilterLocationView>() {

    /**
     * Attaching here sets view before any request method runs; those methods dereference it with
     * !!, so the view must still be attached when they are called and when their callbacks arrive.
     */
    init {
        this.attachView(filterLocationView)
    }

    /**
     * Loads the cities of one country; a success hands the whole CityResponse to onGetCitySuccess.
     */
    fun getCities(country_id: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getCityByCountryId(country_id = country_id),
                object : NetworkCallback<CityResponse>() {
                    override fun onSuccess(model: CityResponse?) {
                        view!!.hideLoader()
                        // String?.equals on a nullable receiver yields false for a null model or a
                        // null status, so both take the else branch: a status of "error" becomes
                        // onError("error"), and a null model becomes onError(null).
                        if (model?.status.equals("success")) {
                            view!!.onGetCitySuccess(model!!)

                        } else {
                            view?.onError(model?.status)
                        }

                    }

                    // Transport failures also hide the loader, so it is dismissed on both the
                    // success and the failure path before any error is shown.
                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {
                    }

                }
        )
    }

    /**
     * Fetches one property's details by title and user id; a null title is passed to the API
     * unchanged.
     */
    fun getMapPropertyDetails(title: Int?, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getPropertyDetail(title, userId),
                object : NetworkCallback<PropertyDetailResponse>() {
                    override fun onSuccess(model: PropertyDetailResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            view!!.onMapPropertyDetailSuccess(model!!)

                        } else {
                            view?.onError(model?.status)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {
                    }

                }
        )
    }

    /**
     * Saves a filter; unlike the fetch methods, both the success and the rejection paths surface
     * the server's message rather than its status.
     */
    fun addSave(inputFilter: FilterInputSave) {
        view!!.showLoader()
        addSubscribe(apiStores.addSaved(
                inputFilter
        ),
                object : NetworkCallback<AddSavedResponse>() {
                    override fun onSuccess(model: AddSavedResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            view!!.onAddSavedSuccess(model!!.message)

                        } else {
                            // A rejected save notifies the view twice with the same message: first
                            // onAddSaveStatusError for save-specific handling, then the generic
                            // onError.
                            view?.onAddSaveStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {
                    }

                }
        )
    }

    /**
     * Requests filter results for the given input; on success, data is cast to ArrayList because
     * the view callback takes an ArrayList rather than a List.
     */
    fun getFilterListLocationDefault(selectedCityInput: FilterInputDefault) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterListLocationDefault(selectedCityInput),
                object : NetworkCallback<FilterResponse>() {
                    override fun onSuccess(model: FilterResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            view!!.onFilterListSuccess(model!!.data as ArrayList<FilterResultListItem>)

                        } else {
                            view?.onError(model?.status)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {
                    }

                }
        )
    }

    /**
     * Same flow as addSave, but posts only the chosen cities through addSavedCitiesAlone and
     * reports to the same view callbacks, including the double notification on rejection.
     */
    fun addSaveCitiesAlone(addSaveCityInput: FilterInputSaveCities) {
        view!!.showLoader()
        addSubscribe(apiStores.addSavedCitiesAlone(addSaveCityInput),
                object : NetworkCallback<AddSavedResponse>() {
                    override fun onSuccess(model: AddSavedResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            view!!.onAddSavedSuccess(model!!.message)

                        } else {
                            view?.onAddSaveStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {
                    }

                }
        )
    }

}
