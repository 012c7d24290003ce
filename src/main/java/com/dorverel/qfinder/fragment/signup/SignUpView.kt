/*
 * Callbacks SignUpPresenter uses to drive the sign-up screen: loader control, success hooks
 * carrying the full registration or social-login response, the location list, and error messages
 * from a bad status or a failed request.
 */
package com.dorverel.qfinder.fragment.signup

import com.dorverel.qfinder.model.GoogleRegisterResponse
import com.dorverel.qfinder.model.SocialRegisterResponse
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.sign_up.CustomerRegisterResponse

interface SignUpView {
    fun showLoader()
    fun setCountryCode(countryCodes: ArrayList<CountryItem>)
    fun hideLoader()
    fun onGoogleStatusError(model: GoogleRegisterResponse)
    fun onGoogleRegisterSuccess(model: GoogleRegisterResponse)
    fun onSocialRegisterSuccess(model: SocialRegisterResponse)

    fun onSocialStatusError(model: SocialRegisterResponse)
    fun onRegisterSuccess(model: CustomerRegisterResponse)
    fun onLocationListSuccess(locationList: List<DataItem?>?)
    fun onError(message: String?)
}
