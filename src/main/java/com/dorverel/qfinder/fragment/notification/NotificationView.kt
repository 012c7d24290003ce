/*
 * Callbacks driven by NotificationPresenter: loader visibility, error messages and the fetched
 * notification items.
 */
package com.dorverel.qfinder.fragment.notification

import com.dorverel.qfinder.model.api.notification.DataItem

interface NotificationView {
      fun showLoader()
      fun hideLoader()
      fun onError(message: String?)
      fun onStatusError(message: String?)
      fun onNotificationListSuccess(data: List<DataItem>?)

}
