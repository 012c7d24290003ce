/*
 * Drives the verification screen. Each of the three calls shows the view's loader, passes an
 * apiStores request and a NetworkCallback to addSubscribe, and hides the loader in onSuccess or
 * onFailure. A reply succeeds only when its status is exactly "success"; the view is then told,
 * and the returned user's details go into the app preferences from ObjectFactory.
 */
package com.dorverel.qfinder.fragment.verification

import android.content.Context
import android.util.Log

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.confirm_otp.OtpConfirmResponse
import com.dorverel.qfinder.model.api.confirm_otp_update.OtpConfirmUpdateResponse
import com.dorverel.qfinder.model.api.resend_otp.ResendOtpResponse
import com.dorverel.qfinder.network.NetworkCallback
import com.dorverel.qfinder.utils.ObjectFactory

/**
 * The view is attached in init, so every method below dereferences view with !! from construction
 * on.
 */
class VerificationPresenter internal constructor(verificationView: VerificationView) : BasePresenter<VerificationView>() {

    init {
        super.attachView(verificationView)
    }

    /**
     * Verifies the code sent to mobileNumber for this device and, on success, records a non-social
     * login.
     */
    fun confirmOtp(
            context: Context,
            mobileNumber: String?,
            otp: String?,
            device_id:String
    ) {
        view!!.showLoader()
        addSubscribe(

                apiStores.confirmOtp(mobileNumber, otp,device_id),
                object : NetworkCallback<OtpConfirmResponse?>() {


                    override fun onSuccess(model: OtpConfirmResponse?) {
                        view!!.hideLoader()
                        // The comparison is case-sensitive, so a status of "Success" takes the
                        // error path.
                        if (model?.status.equals("success")) {
                            // The view is notified before the preferences below are written, so
                            // onConfirmOtpSuccess still reads the previous stored values.
                            view!!.onConfirmOtpSuccess(model!!)
                            val user = model.user!!
                            Log.d("VERIFICATION", "onSuccess: " + user.customerPhone)
                            // An OTP login sets loginStatus true and socialLoginStatus and
                            // loginSkip false; confirmOtpUpdate reverses the first two and leaves
                            // loginSkip alone.
                            ObjectFactory.getInstance(context).appPreferenceManager.loginStatus = (true)
                            ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus = (false)
                            ObjectFactory.getInstance(context).appPreferenceManager.loginSkip = (false)
                            // The reply must carry a user with a userId; the other fields are
                            // stored as given.
                            val userId = model.user!!.userId!!
                            ObjectFactory.getInstance(context).appPreferenceManager.userId = (userId)
                            ObjectFactory.getInstance(context).appPreferenceManager.email = (model.user!!.userEmail)
                            ObjectFactory.getInstance(context).appPreferenceManager.name = (model.user!!.userFirstname)
                            ObjectFactory.getInstance(context).appPreferenceManager.mobile = (model.user!!.customerPhone)
                            ObjectFactory.getInstance(context).appPreferenceManager.proImage = (model.user!!.user_pic)



                        }else{
                            // A rejected code gives the view the full reply first, then its
                            // message.
                            view?.onStatusError(model!!)
                            view?.onError(model?.message)
                        }
                    }

                    // Left empty because onSuccess and onFailure already hide the loader.
                    override fun onFinish() {
                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }
                }
        )
    }


    /**
     * Requests a new code for mobileNumber and this device; nothing is written to preferences.
     */
    fun resendOtp(
            mobileNumber: String?,
            device_id: String
    ) {
        view!!.showLoader()
        addSubscribe(

                apiStores.resendOtp(mobileNumber, device_id),
                object : NetworkCallback<ResendOtpResponse?>() {


                    override fun onSuccess(model: ResendOtpResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            view!!.onResendOtpSuccess(model!!)
                        }else{
                            view?.onStatusResendError(model!!)
                            view?.onError(model?.message)
                        }
                    }

                    override fun onFinish() {
                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }
                }
        )
    }


    /**
     * Confirms a code for an existing userId rather than a phone number and device, and then
     * stores details from the reply's data field.
     */
    fun confirmOtpUpdate(
            context: Context,
            userId: Int,
            otp: String

    ) {
        view!!.showLoader()
        addSubscribe(

                apiStores.confirmOtpUpdate(userId, otp),
                object : NetworkCallback<OtpConfirmUpdateResponse?>() {


                    override fun onSuccess(model: OtpConfirmUpdateResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            view!!.onConfirmOtpUpdateSuccess(model!!)

                            // loginSkip and proImage are not written here.
                            ObjectFactory.getInstance(context).appPreferenceManager.loginStatus = (false)
                            ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus = (true)

                            val userId = model.data!!.userId!!
                            ObjectFactory.getInstance(context).appPreferenceManager.userId = (userId)
                            ObjectFactory.getInstance(context).appPreferenceManager.email = (model.data!!.userEmail)
                            ObjectFactory.getInstance(context).appPreferenceManager.name = (model.data!!.userFirstname)
                            ObjectFactory.getInstance(context).appPreferenceManager.mobile = (model.data!!.customerPhone)


                        }else{

                            // A rejected code reaches only onError, because the view has no
                            // status-error callback for this reply type.
                            view?.onError(model?.message)
                        }
                    }

                    override fun onFinish() {
                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }
                }
        )
    }


}
