package com.dorverel.qfinder.fragment.account

import com.dorverel.qfinder.model.api.account.EditAccountResponse

/**
 * Callbacks AccountPresenter drives: a loader toggled around the edit request, then success or
 * error reporting.
 */
interface AccountView {

    fun onEditAccountSuccess(register: EditAccountResponse)

    fun onError(message: String?)

    fun onStatusError(message: String?)

    fun showLoader()
    fun hideLoader()

}
