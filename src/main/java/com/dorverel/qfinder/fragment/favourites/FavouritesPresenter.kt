/*
 * Wraps four favourites API calls (listing, adding, removing, and marking a property as contacted)
 * and reports each result to a FavouritesView. Every call shows the loader, subscribes through
 * BasePresenter.addSubscribe, and hides the loader in onSuccess or onFailure before reporting. A
 * reply counts as successful only when its status equals "success". Any other reply sends the
 * server message to both onStatusError and onError, while transport failures go only to onError.
 */
package com.dorverel.qfinder.fragment.favourites

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.addcontacted.AddContactedResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.network.NetworkCallback

class FavouritesPresenter(favouritesView: FavouritesView) : BasePresenter<FavouritesView>() {
    init {
        // The view is attached at construction, and the view!! calls below assume it is still
        // attached when a request starts and when its callback fires.
        attachView(favouritesView)
    }

    fun getFavouritesList(userId: Int) {
        view!!.showLoader()

        addSubscribe(apiStores.getFavouriesList(userId), object : NetworkCallback<FavouritesListResponse>() {
            override fun onSuccess(model: FavouritesListResponse?){
                view!!.hideLoader()

                // The comparison is case-sensitive, so a status of "Success" takes the error
                // branch.
                if (model?.status.equals("success")) {
                    view!!.onFavouriteListSuccess(model!!.data)
                }else
                {
                    // Both error callbacks receive the same server message, with onStatusError
                    // always called before onError.
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            // Nothing is left to do here, since the loader is already hidden on both outcomes.
            override fun onFinish() {
            }
        })
    }

    fun addFavourites(propertyId: Int, userId: Int) {
        view!!.showLoader()

        addSubscribe(apiStores.addFavourite(propertyId, userId), object :
            NetworkCallback<AddFavouriteResponse>() {
            override fun onSuccess(model: AddFavouriteResponse?) {
                view!!.hideLoader()

                if (model?.status.equals("success")) {
                    view!!.onAddFavouriteSuccess(model!!.message)
                }else
                {
                    view?.onStatusError(model!!.message)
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

    fun removeFavourites(propertyId: Int, userId: Int) {
        view!!.showLoader()

        addSubscribe(apiStores.removeFavourite(propertyId, userId), object : NetworkCallback<RemoveFavouriteResponse>() {
            override fun onSuccess(model: RemoveFavouriteResponse?) {
                view!!.hideLoader()

                if (model?.status.equals("success")) {
                    // The callback captures propertyId from the enclosing call, so
                    // removeFavourites(42, 7) reports 42 back to the view alongside the message.
                    view!!.onRemoveFavouriteSuccess(model!!.message , propertyId)
                }else
                {
                    view?.onStatusError(model!!.message)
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

    fun addcontacted(propertyId: Int, userId: Int) {
        view!!.showLoader()

        addSubscribe(apiStores.getaddcontacted(propertyId, userId), object : NetworkCallback<AddContactedResponse>() {
            override fun onSuccess(model: AddContactedResponse?) {
                view!!.hideLoader()

                if (model?.status.equals("success")) {
                    // This success carries no payload and uses a safe call, so it is skipped if
                    // the view is null.
                    view?.onAddContactedSuccess()
                }else
                {
                    view?.onStatusError(model!!.message)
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
