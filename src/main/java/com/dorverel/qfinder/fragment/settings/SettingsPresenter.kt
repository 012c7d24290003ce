/*
 * Presenter for the settings screen that sends four requests keyed by userId (read settings,
 * update settings, clear favourites, clear history) and reports results to the attached
 * SettingsView. Each method shows the loader, hands an API call and a NetworkCallback to
 * addSubscribe, and hides the loader in both onSuccess and onFailure. A response counts as
 * successful only when its status equals the exact string "success". A null response makes that
 * comparison false.
 */
package com.dorverel.qfinder.fragment.settings

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.history.ResponseClearHistory
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.model.api.settings.SettingsResponse
import com.dorverel.qfinder.network.NetworkCallback

class SettingsPresenter(settingsView: SettingsView) :
    BasePresenter<SettingsView>() {

    /**
     * Attaches the view at construction, so every request method can dereference view with !! from
     * its first line.
     */
    init {
        attachView(settingsView)
    }

    fun GetSettings(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getSettings(userId), object :
            NetworkCallback<SettingsResponse>() {

            override fun onSuccess(model: SettingsResponse?) {
                view!!.hideLoader()
                // Only an exact, case-sensitive "success" triggers the callback. Any other status,
                // or a null model, only hides the loader, and nothing is sent to the view.
                if (model?.status.equals("success")) {
                    view!!.ongetSettingsSuccess(model?.data ?: null)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
            }

            override fun onFinish() {
            }
        })

    }

    /**
     * The three string flags go to apiStores.updateSettings exactly as given. On success the view
     * receives only a signal, with no updated settings data.
     */
    fun updateSettings(
        userId: Int,
        notify_all: String,
        fp: String,
        mp: String
    ) {
        view!!.showLoader()
        addSubscribe(apiStores.updateSettings(userId, notify_all, fp, mp),
            object : NetworkCallback<SettingsResponse>() {

                override fun onSuccess(model: SettingsResponse?) {
                    view!!.hideLoader()


                    if (model?.status.equals("success")) {
                        view!!.onupdateSettingsSuccess()
                    }
                }

                override fun onFailure(message: String?) {
                    view!!.hideLoader()
                }

                override fun onFinish() {
                }
            })
    }

    fun clearFavourites(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.clearFavourites(userId), object :
            NetworkCallback<RemoveFavouriteResponse>() {

            override fun onSuccess(model: RemoveFavouriteResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.onClearFavouritesSuccess()
                } else {
                    view?.onStatusError(model?.message)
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

    fun clearHistory(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.clearHistory(userId), object :
            NetworkCallback<ResponseClearHistory>() {

            override fun onSuccess(model: ResponseClearHistory?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.onClearHistorySuccess()
                } else {
                    view?.onStatusError(model?.message)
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
