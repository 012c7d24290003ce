/*
 * Drives a screen of filtered property results. Each user action becomes one network request, and
 * the reply goes back to the attached FilterResultListView. Every public method follows the same
 * path: show the view's loader, hand an apiStores call and a NetworkCallback to addSubscribe, then
 * on reply hide the loader and call either a success method or the error methods on the view. The
 * only state is the view attached in init, which all methods and callbacks share. Search, sort and
 * city requests all end in onFilterResultSuccess, while saves, favourites and contacts each have
 * their own success hook.
 */
package com.dorverel.qfinder.fragment.rentlist

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.add_saved.AddSavedResponse
import com.dorverel.qfinder.model.api.addcontacted.AddContactedResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.model.api.update_filter_result_list.UpdateSavedtListResponse
import com.dorverel.qfinder.model.input.FilterCitiesInput
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.input.FilterInputSave
import com.dorverel.qfinder.model.input.FilterInputSort
import com.dorverel.qfinder.model.input.FilterSaveCitiesSortInput
import com.dorverel.qfinder.model.input.FilterUpdateCitiesInput
import com.dorverel.qfinder.model.input.UpdateSave
import com.dorverel.qfinder.network.NetworkCallback

/**
 * Takes the view in the constructor instead of through a later attach call, so each instance has a
 * view to report to from construction.
 */
class FilterResultListPresenter(rentListView: FilterResultListView) : BasePresenter<FilterResultListView>() {

    /**
     * Runs before any request method can be called, so the view!! dereferences below succeed as
     * long as nothing has detached the view since.
     */
    init {
        this.attachView(rentListView)
    }

    /**
     * Sends the UpdateSave body through the filter-save variant of the update endpoint. On success
     * the whole response goes to onUpdateSavedSuccess.
     */
    fun updateSavedListFilterSave(inputUpdateSave: UpdateSave) {
        // The loader is shown before the request is queued so it stays visible for the whole wait;
        // both reply paths below hide it again.
        view!!.showLoader()
        addSubscribe(apiStores.updateSavedListFilterSave(inputUpdateSave), object : NetworkCallback<UpdateSavedtListResponse>() {
            override fun onSuccess(model: UpdateSavedtListResponse?) {
                // The loader is hidden before the status is checked, so it disappears for success
                // and non-success statuses alike.
                view!!.hideLoader()
                // The check is an exact string match: a status of "success" takes this branch,
                // while "Success", "failed" or a missing status all fall to the else branch.
                if (model?.status == "success") {
                    view!!.onUpdateSavedSuccess(model!!)
                } else {
                    // Error replies are reported twice, first as a status error and then as a
                    // general error, both carrying the server message, and views receive them in
                    // that order.
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            // Transport-level failures skip onStatusError and reach only onError with the
            // callback's message, so onStatusError fires only for replies whose status is not
            // "success".
            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            // Left empty because the loader is already hidden in both onSuccess and onFailure, so
            // nothing remains to do when the request completes.
            override fun onFinish() {}
        })
    }

    /**
     * Loads the given user's favourites. On success only the response's data payload is passed to
     * onFavouriteListSuccess, not the whole response.
     */
    fun getFavouritesList(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getFavouriesList(userId), object : NetworkCallback<FavouritesListResponse>() {
            override fun onSuccess(model: FavouritesListResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFavouriteListSuccess(model!!.data)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }

    /**
     * Marks propertyId as a favourite for userId. The view receives only the server's message on
     * success, because this presenter keeps no list state of its own to update.
     */
    fun addFavourites(propertyId: Int, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.addFavourite(propertyId, userId), object : NetworkCallback<AddFavouriteResponse>() {
            override fun onSuccess(model: AddFavouriteResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onAddFavouriteSuccess(model!!.message)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }

    /**
     * The inverse of addFavourites, with the same (propertyId, userId) argument order. Success
     * passes the server message to onRemoveFavouriteSuccess.
     */
    fun removeFavourites(propertyId: Int, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.removeFavourite(propertyId, userId), object : NetworkCallback<RemoveFavouriteResponse>() {
            override fun onSuccess(model: RemoveFavouriteResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onRemoveFavouriteSuccess(model!!.message)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * Runs a search with a FilterInputNew body. Unlike the save and favourite methods, a
     * non-success status here calls only onError and never onStatusError, and the same holds for
     * every other method that ends in onFilterResultSuccess.
     */
    fun getFilterResult(inputFilter :  FilterInputNew) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultList(inputFilter), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }

    /**
     * Sends the same request to getFilterResultList and reports through the same callbacks as
     * getFilterResult(FilterInputNew); the two differ only in name.
     */
    fun getFilterResultFromSave(inputFilter :  FilterInputNew) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultList(inputFilter), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * Kotlin picks this overload by argument type. A FilterInputSort goes to
     * getFilterListFromFilterSave rather than getFilterResultList, while the reply is handled
     * exactly like the other search results.
     */
    fun getFilterResult(input : FilterInputSort) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterListFromFilterSave(input), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * Same flow and same UpdateSave input as updateSavedListFilterSave, but the request goes to
     * apiStores.updateSavedList. Both report the full response through onUpdateSavedSuccess.
     */
    fun updateSavedList(inputUpdateSave: UpdateSave) {
        view!!.showLoader()
        addSubscribe(apiStores.updateSavedList(inputUpdateSave), object : NetworkCallback<UpdateSavedtListResponse>() {
            override fun onSuccess(model: UpdateSavedtListResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onUpdateSavedSuccess(model!!)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * Saves a search identified by drawer category and subcategory ids plus the user's text. The
     * values reach the API in the order category, subcategory, text, user. Success passes only the
     * server message to onAddSavedSuccess.
     */
    fun addSavedFromSideDrawer(drawercategoryId: Int, drawersubcategoryId: Int, edtText: String, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.addSavedFromSideDrawer(drawercategoryId, drawersubcategoryId , edtText, userId), object : NetworkCallback<AddSavedResponse>() {
            override fun onSuccess(model: AddSavedResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onAddSavedSuccess(model!!.message)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }

    /**
     * Records that userId contacted propertyId. The success hook takes no arguments, so nothing in
     * the response beyond its status is used here.
     */
    fun addcontacted(propertyId: Int, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getaddcontacted( propertyId, userId), object : NetworkCallback<AddContactedResponse>() {
            override fun onSuccess(model: AddContactedResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    // Uses a safe call where the other success branches use view!!, so a missing
                    // view is skipped here instead of raising an exception.
                    view?.onAddContactedSuccess()
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * Fetches results filtered by cities from a FilterCitiesInput body. The reply reaches the same
     * onFilterResultSuccess as every other search, and the callback itself carries no marker of
     * which request produced it.
     */
    fun getFilterResultListCities(filterCitiesInput: FilterCitiesInput) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultCities(filterCitiesInput), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }

    /**
     * The sorted variant of the city search, sent as a FilterSaveCitiesSortInput to
     * getFilterResultListCitiesSort and reported like any other search result.
     */
    fun getFilterResultListCitiesSort(filterSaveCitiesInput: FilterSaveCitiesSortInput) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultListCitiesSort(filterSaveCitiesInput), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }

    /**
     * Despite the get prefix this method performs an update: the FilterUpdateCitiesInput goes to
     * updateSavedListCities. The UpdateSavedtListResponse is handled like the other saved-list
     * updates, with onStatusError plus onError on a non-success status.
     */
    fun getFilterResultListUpdate(filterSaveUpdateInput: FilterUpdateCitiesInput) {
        view!!.showLoader()
        addSubscribe(apiStores.updateSavedListCities(filterSaveUpdateInput), object : NetworkCallback<UpdateSavedtListResponse>() {
            override fun onSuccess(model: UpdateSavedtListResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onUpdateSavedSuccess(model!!)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }



    /**
     * Saves the current filter through addSavedFromFilter. addSave takes the same FilterInputSave
     * but posts it to addSavedSideDrawer, and both report through onAddSavedSuccess.
     */
    fun addSaveFromFilter(input :  FilterInputSave) {
        view!!.showLoader()
        addSubscribe(apiStores.addSavedFromFilter(input), object : NetworkCallback<AddSavedResponse>() {
            override fun onSuccess(model: AddSavedResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onAddSavedSuccess(model!!.message)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }




    /**
     * The side-drawer counterpart of addSaveFromFilter, with the same input type and reply
     * handling but a different endpoint.
     */
    fun addSave(input: FilterInputSave) {
        view!!.showLoader()
        addSubscribe(apiStores.addSavedSideDrawer(input), object : NetworkCallback<AddSavedResponse>() {
            override fun onSuccess(model: AddSavedResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onAddSavedSuccess(model!!.message)
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * Searches with a FilterInputNew through the side-drawer endpoint instead of
     * getFilterResultList, then reports through onFilterResultSuccess or onError like the other
     * searches.
     */
    fun getFilterResultListFromSideDrawer(input: FilterInputNew) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultListFromSideDrawer(input), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {}
        })
    }


    /**
     * A sorted side-drawer search sent as four separate values instead of an input object. The
     * sort string is passed through unchanged, so the accepted values are whatever the API
     * defines.
     */
    fun getFilterResultSortFromSideDrawer(drawercategoryId: Int, drawersubcategoryId: Int, sort: String, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultSortFromSideDrawer( drawercategoryId, drawersubcategoryId, sort , userId), object : NetworkCallback<FilterResponse>() {
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                if (model?.status == "success") {
                    view!!.onFilterResultSuccess(model!!)
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            // Left empty for the same reason as the other callbacks: the loader has already been
            // hidden by whichever reply path ran.
            override fun onFinish() {}
        })
    }






}
