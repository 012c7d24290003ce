/*
 * Fetches filter metadata, locations and filter search results for a FilterView, with every call
 * following one pattern: show the loader, subscribe through addSubscribe, hide the loader on
 * success or failure, then report. A "success" status sends the payload to a callback specific to
 * that request. Other statuses go to onStatusError for common-filter replies and to onError for
 * location and search replies.
 */
package com.dorverel.qfinder.fragment.filter

import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.LocationResponse
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.network.NetworkCallback

class FilterPresenter(filterView: FilterView) : BasePresenter<FilterView>() {
    init {
        attachView(filterView)
    }

    fun getCommonFilter(country_id: Int) {
        view!!.showLoader()

        addSubscribe(apiStores.getCommonFilter(country_id), object : NetworkCallback<CommonFilterResponse>() {
            override fun onSuccess(model: CommonFilterResponse?) {
                view!!.hideLoader()

                if (model?.status.equals("success")) {
                    // The whole response goes to the view here, whereas getCommonFilterLocation
                    // passes only its data list.
                    view!!.onCommonFilterSuccess(model!!)
                } else {
                    // Status errors hand over the full response rather than just its message.
                    view?.onStatusError(model!!)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }
        })
    }

    fun getCommonFilterLocation(selectedLocationId: Int) {
        view!!.showLoader()
        // This calls the same getCommonFilter endpoint as getCommonFilter, passing the selected
        // location id where that method passes a country id.
        addSubscribe(apiStores.getCommonFilter(selectedLocationId), object : NetworkCallback<CommonFilterResponse>() {
            override fun onSuccess(model: CommonFilterResponse?) {
                view!!.hideLoader()

                if (model?.status.equals("success")) {
                    view!!.onCommonFilterSuccessLocation(model!!.data)
                } else {
                    view?.onStatusError(model!!)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }
        })
    }




    /**
     * The RecyclerView is not touched here; it is passed unchanged to onLocationListSuccess and
     * must be non-null when a successful reply arrives, because of the !! applied to it.
     */
    fun getLocationsList(selectLocationRecyclerView: RecyclerView?) {
        view!!.showLoader()
        addSubscribe(apiStores.getLocations(), object : NetworkCallback<LocationResponse>() {
            override fun onSuccess(model: LocationResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.onLocationListSuccess(model!!.data, selectLocationRecyclerView!!)
                } else {
                    view?.onError(model?.message)
                }

            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }
        })
    }




    /**
     * The collected filter input is sent as the request, and any non-success status reaches
     * onError with only the server message.
     */
    fun getFilterResult(inputFilter: FilterInputNew) {
        view!!.showLoader()

        addSubscribe(apiStores.getFilterResultList(inputFilter), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {
            }
        })
    }
}
