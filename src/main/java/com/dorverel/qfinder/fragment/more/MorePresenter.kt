/*
 * Drives the logged-in "more" screen's two network actions, profile image upload and logout,
 * through a MoreView. Each action shows the loader, passes the request and a callback to
 * addSubscribe, and hides the loader when the response arrives or the call fails. A response
 * counts as success only when its status equals "success". Any other status sends the message to
 * onStatusError and then to onError.
 */
package com.dorverel.qfinder.fragment.more

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.logout.LogoutResponse
import com.dorverel.qfinder.model.api.profile_picture.ProfilePicUploadResponse
import com.dorverel.qfinder.network.NetworkCallback

/**
 * The view is attached during construction, so calls made right after creating the presenter
 * already reach it.
 */
class MorePresenter(moreView: MoreView?) : BasePresenter<MoreView?>() {
    init {
        super.attachView(moreView)
    }

    fun uploadProfileImage(userId: Int, imageUrl: String) {
        view!!.showLoader()
        addSubscribe(apiStores.uploadProfileImage(userId, imageUrl), object : NetworkCallback<ProfilePicUploadResponse?>() {
            override fun onSuccess(model: ProfilePicUploadResponse?) {
                view!!.hideLoader()
                // String?.equals is null-safe, so a null model or null status gives false and
                // takes the error branch, possibly with a null message.
                if (model?.status.equals("success")) {
                    view!!.onuploadProfileImageSuccess(model?.message, model?.data!!.userPic)
                } else {
                    view?.onStatusError(model?.message)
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

    fun customerLogout(userId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.customerLogout(userId), object : NetworkCallback<LogoutResponse?>() {
            override fun onSuccess(model: LogoutResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    view!!.oncustomerLogoutSuccess(model?.message)
                } else {
                    view?.onStatusError(model?.message)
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
}
