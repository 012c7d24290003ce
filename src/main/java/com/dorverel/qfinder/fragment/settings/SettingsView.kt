/*
 * Callbacks SettingsPresenter drives: loader show and hide around each request, one success hook
 * per operation, and error hooks carrying messages.
 */
package com.dorverel.qfinder.fragment.settings

import com.dorverel.qfinder.model.api.settings.Data

interface SettingsView {

    fun showLoader()
    fun hideLoader()
    fun ongetSettingsSuccess(data: Data?)
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun onClearFavouritesSuccess()
    fun onClearHistorySuccess()
    fun onupdateSettingsSuccess()
}
