/*
 * Defines what a verification screen handles for VerificationPresenter: the loader shown before
 * each request and hidden once a reply or failure arrives, then a success callback per request, a
 * status-error callback for rejected confirm or resend replies, or onError.
 */
package com.dorverel.qfinder.fragment.verification

import com.dorverel.qfinder.model.api.confirm_otp.OtpConfirmResponse
import com.dorverel.qfinder.model.api.confirm_otp_update.OtpConfirmUpdateResponse
import com.dorverel.qfinder.model.api.resend_otp.ResendOtpResponse

interface VerificationView {

    fun showLoader()

    fun hideLoader()

    fun onError(message: String?)

    fun onConfirmOtpSuccess(model: OtpConfirmResponse)

    fun onResendOtpSuccess(model: ResendOtpResponse)

    fun onStatusError(model: OtpConfirmResponse)

    fun onStatusResendError(model: ResendOtpResponse)

    fun onConfirmOtpUpdateSuccess(model: OtpConfirmUpdateResponse)


}
