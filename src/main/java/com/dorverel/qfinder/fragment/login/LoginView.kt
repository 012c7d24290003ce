/*
 * Declares the callbacks LoginPresenter uses: loader show and hide around each request, one
 * success callback per login flow, and error reporting.
 */
package com.dorverel.qfinder.fragment.login

import com.dorverel.qfinder.model.api.login.LoginResponse

interface LoginView{
    fun showLoader()
    fun hideLoader()
    fun onError(message: String?)
    fun onStatusError(model: LoginResponse)
    fun onLoginSuccess(message: String?)
    fun onSocialLoginSuccess(message: String?)
    fun onSocialLoginFacebookSuccess(message: String?)
}
