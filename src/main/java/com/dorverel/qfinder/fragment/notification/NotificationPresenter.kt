/*
 * Fetches the notification list for a user id and reports the result to a NotificationView. The
 * loader is shown before the request and hidden first in both the success and failure callbacks. A
 * status of "success" delivers model.data. Any other status sends the message to onStatusError and
 * then to onError.
 */
package com.dorverel.qfinder.fragment.notification

import android.util.Log
import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.notification.NotificationResponse
import com.dorverel.qfinder.network.NetworkCallback

class NotificationPresenter(notificationView: NotificationView?) : BasePresenter<NotificationView?>() {
    init {
        super.attachView(notificationView)
    }

    fun getNotificationList(userId:Int){
        view!!.showLoader()
        addSubscribe(apiStores.getNotificationList(userId), object : NetworkCallback<NotificationResponse?>() {
            override fun onSuccess(model: NotificationResponse?) {
                view!!.hideLoader()
                // data may be missing when the status is not "success", so its size is read
                // null-safely before the status check.
                val list = model!!.data
                Log.d("Notification Presenter ", "onSuccess: "+ list?.size)
                // A null status makes equals return false, so it is handled as an error status.
                if (model.status.equals("success")) {
                  view!!.onNotificationListSuccess(model.data)
                } else {
                    view?.onStatusError(model.message)
                    view?.onError(model.message)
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
