/*
 * Callbacks for showing or hiding a loader and for reporting success, error messages or a failed
 * login response.
 */
package com.dorverel.qfinder.fragment.forgot_password

import com.dorverel.qfinder.model.api.login.LoginResponse

interface ForgotpasswordView {
    fun showLoader()
    fun hideLoader()
    fun onLoginSuccess(message:String?)
    fun onError(message: String?)
    fun onStatusError(model: LoginResponse)
}
