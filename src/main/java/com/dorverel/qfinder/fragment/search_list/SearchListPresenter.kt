/*
 * Drives the search list screen by sending each user request (filter search, city lookup, saving a
 * search, marking a contact, favourite changes, favourites list) through apiStores and turning the
 * reply into SearchListView callbacks. Every method follows the same order: show the loader, pass
 * the request and a NetworkCallback to addSubscribe, then hide the loader in onSuccess or
 * onFailure before reporting. A reply counts as success only when its status string equals
 * "success". The view is dereferenced with !!, so a view must be present both when a method starts
 * and when its callback runs.
 */
package com.dorverel.qfinder.fragment.search_list

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.model.api.add_saved.AddSavedResponse
import com.dorverel.qfinder.model.api.addcontacted.AddContactedResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.model.input.FilterInputDefault
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.input.FilterInputSave
import com.dorverel.qfinder.model.input.FilterInputSaveCities
import com.dorverel.qfinder.network.NetworkCallback

/**
 * The given view is passed to attachView in init, so the request methods can be called right after
 * construction.
 */
class SearchListPresenter(searchListView: SearchListView):BasePresenter<SearchListView>() {
    init {
        attachView(searchListView)
    }

    /**
     * Sends the default location filter and hands the result list to onSearchFilterListSuccess.
     */
    fun getFilterListLocationDefault(selectedCityInput:FilterInputDefault){

        view!!.showLoader()
        addSubscribe(apiStores.getFilterListLocationDefault(selectedCityInput),object :NetworkCallback<FilterResponse>(){
            override fun onSuccess(model: FilterResponse?) {

                view!!.hideLoader()
                // A non-success status, like a failure below, only hides the loader, and no error
                // reaches the view, unlike the other methods.
                if (model?.status=="success"){
                    // The data is cast to an ArrayList of FilterResultListItem to match the view
                    // callback's parameter type.
                    view!!.onSearchFilterListSuccess(model!!.data as ArrayList<FilterResultListItem>?)
                }
            }

            override fun onFailure(message: String?) {

                view!!.hideLoader()

            }

            // onFinish is empty in every method, so hideLoader has to stay in both onSuccess and
            // onFailure or the loader remains visible.
            override fun onFinish() {

            }

        })
    }

    /**
     * Unlike the default filter, this passes the whole FilterResponse to the view, not just its
     * data list.
     */
    fun getFilterResult(inputFilter: FilterInputNew){


        view!!.showLoader()
        addSubscribe(apiStores.getFilterResultList(inputFilter), object : NetworkCallback<FilterResponse>(){
            override fun onSuccess(model: FilterResponse?) {
                view!!.hideLoader()
                // A null model makes model?.status null, which is not "success", so the else
                // branch calls onError with a null message.
                if (model?.status=="success"){
                    view!!.onFilterResultSuccess(model!!)

                }else{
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
     * Loads the cities of one country and hands the full CityResponse to onGetCitySuccess.
     */
    fun getCities(country_id: Int) {


        view!!.showLoader()
        addSubscribe(apiStores.getCityByCountryId(country_id),object :NetworkCallback<CityResponse>(){
            override fun onSuccess(model: CityResponse?) {
                view!!.hideLoader()
                // A non-success status only hides the loader; the view's onStatusError is not
                // called here.
                if (model?.status=="success"){
                    view!!.onGetCitySuccess(model!!)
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
     * Handles the reply in the same way as addSave; only the input type and the endpoint differ.
     */
    fun addSaveCitiesAlone(addSaveCityInput: FilterInputSaveCities){

        view!!.showLoader()
        addSubscribe(apiStores.addSavedCitiesAlone(addSaveCityInput),object :NetworkCallback<AddSavedResponse>(){
            override fun onSuccess(model: AddSavedResponse?) {
                view!!.hideLoader()
                if (model?.status=="success"){
                    view!!.onAddSavedSuccess(model!!.message)

                }else{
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

        })
    }
    fun addSave(inputFilter: FilterInputSave){

        view!!.showLoader()
        addSubscribe(apiStores.addSaved(inputFilter),object :NetworkCallback<AddSavedResponse>(){
            override fun onSuccess(model: AddSavedResponse?) {
                view!!.hideLoader()
                if (model?.status=="success"){
                    view!!.onAddSavedSuccess(model!!.message)

                }else{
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

        })
    }


    /**
     * Records that the user contacted the given property; success carries no data to the view.
     */
    fun addcontacted(
        propertyId: Int,
        userId: Int
    ) {

        view!!.showLoader()
        addSubscribe(apiStores.getaddcontacted(propertyId,userId),object :NetworkCallback<AddContactedResponse>(){
            override fun onSuccess(model: AddContactedResponse?) {


                view!!.hideLoader()
                if (model?.status=="success"){
                    view?.onAddContactedSuccess()

                }else{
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
     * The server's message is passed to the view on success, so the view can show it.
     */
    fun addFavourites(
        propertyId: Int,
        userId: Int
    ) {
        view!!.showLoader()
        addSubscribe(apiStores.addFavourite(propertyId,userId),object :NetworkCallback<AddFavouriteResponse>(){
            override fun onSuccess(model: AddFavouriteResponse?) {


                view!!.hideLoader()
                if (model?.status=="success"){
                    view!!.onAddFavouriteSuccess(model!!.message)

                }else{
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
     * Mirrors addFavourites but calls the remove endpoint and reports through
     * onRemoveFavouriteSuccess.
     */
    fun removeFavourites(
        propertyId: Int,
        userId: Int
    ){
        view!!.showLoader()
        addSubscribe(apiStores.removeFavourite(propertyId,userId),object :NetworkCallback<RemoveFavouriteResponse>(){
            override fun onSuccess(model: RemoveFavouriteResponse?) {


                view!!.hideLoader()
                if (model?.status=="success"){
                    view!!.onRemoveFavouriteSuccess(model!!.message)

                }else{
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
     * Fetches the user's favourites and passes the reply's data list, which may be null, to
     * onFavouriteListSuccess.
     */
    fun getFavouritesList(userId: Int) {
        view!!.showLoader()

        addSubscribe(apiStores.getFavouriesList(userId),object :NetworkCallback<FavouritesListResponse>(){
            override fun onSuccess(model: FavouritesListResponse?) {
                view!!.hideLoader()

                if (model?.status=="success"){
                    view!!.onFavouriteListSuccess(model!!.data)

                }else{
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
