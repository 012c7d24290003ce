/*
 * Fetches a user's saved list and removes a saved entry through apiStores, passing each outcome to
 * the attached SaveListView. Both calls show the loader first and hide it in onSuccess and in
 * onFailure before reporting. Only a status equal to "success" reaches the success callback. Any
 * other status sends the server message to both onStatusError and onError.
 */
package com.dorverel.qfinder.fragment.save

import android.content.Context

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.remove_saved.RemoveSavedResponse
import com.dorverel.qfinder.model.savelist.SavedListNewResponse
import com.dorverel.qfinder.network.NetworkCallback
import com.dorverel.qfinder.utils.ObjectFactory

class SaveListPresenter(saveListView: SaveListView) : BasePresenter<SaveListView>() {

    init {
        attachView(saveListView)
    }

    /**
     * userId goes straight into the savedList request, and on success the whole response object is
     * handed to onSavedListSuccess.
     */
    fun getSavedlist(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.savedList(userId),
                object : NetworkCallback<SavedListNewResponse>() {
                    override fun onSuccess(model: SavedListNewResponse?) {
                        view!!.hideLoader()

                        if (model?.status.equals("success")) {
                            view!!.onSavedListSuccess(model!!)
                        } else {
                            view?.onStatusError(model!!.message)
                            view?.onError(model?.message ?: null)
                        }
                    }

                    override fun onFailure(message: String) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })
     }

    /**
     * The user id comes from the app preferences held by ObjectFactory, not from a parameter. A
     * null addSavedId is passed to removeSaved unchanged.
     */
    fun onDeleteList(context: Context, addSavedId: Int?) {
        view!!.showLoader()
        addSubscribe(apiStores.removeSaved(ObjectFactory.getInstance(context).appPreferenceManager.userId,addSavedId),
                object : NetworkCallback<RemoveSavedResponse>() {
                    override fun onSuccess(model: RemoveSavedResponse?) {
                        view!!.hideLoader()

                        if (model?.status.equals("success")) {
                            view!!.onDeleteSuccess(model!!.message)
                        } else {
                            view?.onStatusError(model!!.message)
                            view?.onError(model?.message ?: null)
                        }
                    }

                    override fun onFailure(message: String) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })
    }


}
