/*
 * Drives the property list screen for an agent or a company. Each public method shows the view's
 * loader, subscribes one API call through addSubscribe, then hides the loader and passes the
 * result to a single view callback. A reply counts as successful only when its status string
 * equals "success" exactly; other statuses and network failures go to the view's error callbacks.
 * The presenter holds no state beyond the view attached in init, and that view must stay attached
 * while calls are in flight because the callbacks dereference it with !!.
 */
package com.dorverel.qfinder.fragment.AgentCompPropList

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.AgentCompPropResponse.AgentCompanyResponseList
import com.dorverel.qfinder.model.api.addcontacted.AddContactedResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.model.input.AgentCompListInput
import com.dorverel.qfinder.model.input.CompanyListInput
import com.dorverel.qfinder.network.NetworkCallback

class AgentCompPropPresenter(agentCompListView: AgentCompListView) : BasePresenter<AgentCompListView>() {
    init {
        attachView(agentCompListView)
        attachView(agentCompListView)
    }


    /**
     * Fetches the properties filtered by agent. If the status is anything other than "success",
     * the only effect is that the loader is hidden.
     */
    fun getAgentPropList(input: AgentCompListInput) {
        view!!.showLoader()
        addSubscribe(apiStores.getPropByAgentComp(input), object : NetworkCallback<AgentCompanyResponseList>() {
            override fun onSuccess(model: AgentCompanyResponseList?) {
                view!!.hideLoader()

                // model?.status is null when either the reply or its status is null, and
                // null.equals("success") is false, so a null reply takes the non-success path. The
                // comparison is case-sensitive, so "Success" does not match.
                if (model?.status.equals("success")) {
                    view!!.onPropListSuccess(model!!)
                }
            }

            // The message may be null, as the signature allows. The loader is hidden before the
            // error is reported so that it does not stay on screen after a failure.
            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Loads the given user's favourites and hands only the data part of the reply to the view.
     */
    fun getFavouritesList(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getFavouriesList(userId), object : NetworkCallback<FavouritesListResponse>() {
            override fun onSuccess(model: FavouritesListResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.onFavouriteListSuccess(model!!.data)
                } else {
                    // A non-success status is reported twice with the same server message, first
                    // through onStatusError and then through onError.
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

    /**
     * Marks a property as a favourite for the user, and on success forwards the server's message
     * to the view.
     */
    fun addFavourites(propertyId: Int, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.addFavourite(propertyId, userId), object : NetworkCallback<AddFavouriteResponse>() {
            override fun onSuccess(model: AddFavouriteResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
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
                    // propertyId comes from the request argument, not from the reply, so the view
                    // knows which item to update.
                    view!!.onRemoveFavouriteSuccess(model!!.message,propertyId)
                } else {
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

    /**
     * Records that the user contacted the property's holder. Success carries no payload to the
     * view.
     */
    fun addcontacted(propertyId: Int, userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getaddcontacted(propertyId, userId), object : NetworkCallback<AddContactedResponse>() {
            override fun onSuccess(model: AddContactedResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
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

            override fun onFinish() {
            }
        })
    }

    /**
     * Follows the same flow as getAgentPropList but filters by company. Both methods deliver
     * through onPropListSuccess, so the view handles either list the same way.
     */
    fun getCompanyPropList(input: CompanyListInput) {
        view!!.showLoader()
        addSubscribe(apiStores.getPropByComp(input), object : NetworkCallback<AgentCompanyResponseList>() {
            override fun onSuccess(model: AgentCompanyResponseList?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.onPropListSuccess(model!!)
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
