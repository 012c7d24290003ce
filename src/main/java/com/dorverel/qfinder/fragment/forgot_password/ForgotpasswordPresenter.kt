/*
 * Attaches the given forgot-password view to the base presenter on construction and defines no
 * requests.
 */
package com.dorverel.qfinder.fragment.forgot_password

import com.dorverel.qfinder.base.BasePresenter

class ForgotpasswordPresenter (forgotpasswordView: ForgotpasswordView?) : BasePresenter<ForgotpasswordView>() {
    init {
        super.attachView(forgotpasswordView)
    }
}
