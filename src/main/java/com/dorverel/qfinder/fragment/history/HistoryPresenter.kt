/*
 * Loads a user's history and favourites, and adds or removes favourites through apiStores,
 * reporting results to the attached HistoryView. Each method shows the loader, registers its
 * request with addSubscribe together with a NetworkCallback, and hides the loader in onSuccess or
 * onFailure. A response counts as successful only when its status equals "success". The view is
 * attached in init, so it is set before any request method runs.
 */
package com.dorverel.qfinder.fragment.history

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.history.ResponseHistory
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.network.NetworkCallback

class HistoryPresenter(historyView: HistoryView) : BasePresenter<HistoryView>() {

    init {
        super.attachView(historyView)
    }
    /**
     * Fetches the contacted and viewed property lists for userId; a non-success status only hides
     * the loader.
     */
    fun gethistoryList(userId:Int){
        view!!.showLoader()
        addSubscribe(apiStores.getHistoryList(userId), object : NetworkCallback<ResponseHistory>(){
            override fun onSuccess(model: ResponseHistory?) {
                view!!.hideLoader()
                // equals on the nullable status is case-sensitive and false when model or status
                // is null, so "Success" or a missing status skips the view callback.
                if (model?.status.equals("success")){
                    // Contacted items go first and viewed items second, matching the order of
                    // onHistoryListSuccess's parameters.
                    view!!.onHistoryListSuccess(model?.data?.contactedlist!!,model.data.viewlist!!)
                }
            }

            // A failed history request hides the loader without passing its message on.
            override fun onFailure(message: String?) {
                view!!.hideLoader()
            }

            override fun onFinish() {
            }

        })
    }

    /**
     * Asks the server to mark propertyId as a favourite for userId, and passes the server's
     * message to onAddFavouriteSuccess on success.
     */
    fun addFavourites(propertyId:Int,userId:Int){
        view!!.showLoader()
        addSubscribe(apiStores.addFavourite(propertyId,userId),object : NetworkCallback<AddFavouriteResponse>(){
            override fun onSuccess(model: AddFavouriteResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")){
                    view!!.onAddFavouriteSuccess(model!!.message)
                }else{
                    // A non-success status is reported twice, first through onStatusError and then
                    // through onError, both with the server's message.
                    if (view != null) {
                        view!!.onStatusError(model!!.message)
                    }
                    if (view != null) {
                        view!!.onError(model?.message)
                    }
                }
            }

            // A request that fails without a usable response reports its message through onError
            // only, never through onStatusError.
            override fun onFailure(message: String?) {
                view!!.hideLoader()
                if (view != null) {
                    view!!.onError(message)
                }
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Works like addFavourites but calls removeFavourite and reports success through
     * onRemoveFavouriteSuccess.
     */
    fun removeFavourites(propertyId:Int,userId:Int){
        view!!.showLoader()
        addSubscribe(apiStores.removeFavourite(propertyId,userId),object : NetworkCallback<RemoveFavouriteResponse>(){
            override fun onSuccess(model: RemoveFavouriteResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")){
                    view!!.onRemoveFavouriteSuccess(model!!.message)
                }else{
                    if (view != null) {
                        view!!.onStatusError(model!!.message)
                    }
                    if (view != null) {
                        view!!.onError(model?.message)
                    }
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                if (view != null) {
                    view!!.onError(message)
                }
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Fetches the user's favourites and hands the response data to onFavouriteListSuccess, which
     * accepts null.
     */
    fun getFavouritesList(userId:Int){
        view!!.showLoader()
        addSubscribe(apiStores.getFavouriesList(userId),object : NetworkCallback<FavouritesListResponse>(){
            override fun onSuccess(model: FavouritesListResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")){
                    view!!.onFavouriteListSuccess(model!!.data)
                }else{
                    if (view != null) {
                        view!!.onStatusError(model!!.message)
                    }
                    if (view != null) {
                        view!!.onError(model?.message)
                    }
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                if (view != null) {
                    view!!.onError(message)
                }
            }

            override fun onFinish() {

            }
        })
    }
}
