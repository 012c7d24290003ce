/*
 * Presenter for sign-up that runs four requests: plain registration, the location list, and two
 * social logins. Every call shows the loader, passes the API call and a NetworkCallback to
 * addSubscribe, and hides the loader on success or failure. Statuses other than "success", and
 * transport failures, go to onError. The two social-login paths also write the session into
 * appPreferenceManager from ObjectFactory: the social flag goes on, normal login and skip go off,
 * and the user id and profile fields are stored.
 */
package com.dorverel.qfinder.fragment.signup

import android.content.Context
import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.GoogleRegisterResponse
import com.dorverel.qfinder.model.SocialRegisterResponse
import com.dorverel.qfinder.model.api.LocationResponse
import com.dorverel.qfinder.model.api.sign_up.CustomerRegisterResponse
import com.dorverel.qfinder.network.NetworkCallback
import com.dorverel.qfinder.utils.ObjectFactory

class SignUpPresenter(signUpView: SignUpView) :
    BasePresenter<SignUpView>() {

    init {
        attachView(signUpView)
    }

    fun signUp(
        context: Context?,
        firstname: String,
        email: String,
        phone: String,
        device_id: String,
        subscription_status: Int
    ) {
        view!!.showLoader()
        addSubscribe(apiStores.customerRegister(
            firstname,
            email,
            phone,
            device_id,
            subscription_status
        ), object : NetworkCallback<CustomerRegisterResponse>() {

            override fun onSuccess(model: CustomerRegisterResponse?) {
                view!!.hideLoader()
                // A null model gives a null status, and equals on that returns false. Reaching
                // this branch therefore implies model is non-null, so model!! cannot throw.
                if (model?.status.equals("success")) {
                    view!!.onRegisterSuccess(
                        model!!
                    )
                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {
            }
        })

    }

    fun getLocationsList() {
        view!!.showLoader()
        addSubscribe(apiStores.getLocations(), object : NetworkCallback<LocationResponse>() {
            override fun onSuccess(model: LocationResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {
                    // The data list goes to the view unchanged, including when it is null or holds
                    // null items.
                    view!!.onLocationListSuccess(model!!.data)
                } else
                    view?.onError(model?.message)


            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }
        })

    }

    /**
     * The id and login_type are forwarded as given. The email and name may be null and are passed
     * to the API call unchanged.
     */
    fun getSocialLoginFacebook(
        context: Context?,
        id: String,
        login_type: String,
        device_id: String,
        email: String?,
        name: String?
    ) {
        view!!.showLoader()
        addSubscribe(apiStores.socialLoginFacebook(
            id,
            login_type,
            device_id,
            email,
            name
        ), object : NetworkCallback<SocialRegisterResponse>() {

            override fun onSuccess(model: SocialRegisterResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {


                    // The view is notified before the preference writes below. Anything it reads
                    // from appPreferenceManager during this callback still holds the previous
                    // session values.
                    view!!.onSocialRegisterSuccess(model!!)
                    // After these three writes, only the social flag is set among
                    // socialLoginStatus, loginStatus and loginSkip.
                    ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus =
                        true
                    ObjectFactory.getInstance(context).appPreferenceManager.loginStatus =
                        false
                    ObjectFactory.getInstance(context).appPreferenceManager.loginSkip =
                        false

                    // This requires model.user and its userId to be non-null. The email, name and
                    // phone come from the response's user object, not from the email and name
                    // arguments.
                    ObjectFactory.getInstance(context).appPreferenceManager.userId =
                        model.user!!.userId!!
                    ObjectFactory.getInstance(context).appPreferenceManager.email =
                        model.user!!.userEmail
                    ObjectFactory.getInstance(context).appPreferenceManager.name =
                        model.user!!.userFirstname
                    ObjectFactory.getInstance(context).appPreferenceManager.mobile =
                        model.user!!.customer_phone


                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * This follows the same flow as getSocialLoginFacebook, but with the Google response type and
     * the view's Google success hook.
     */
    fun socialLogin(
        context: Context?,
        google_id: String,
        login_type: String,
        device_id: String,
        email: String?,
        personName: String?
    ) {
        view!!.showLoader()
        addSubscribe(apiStores.socialLogin(
            google_id,
            login_type,
            device_id,
            email,
            personName
        ), object : NetworkCallback<GoogleRegisterResponse>() {

            override fun onSuccess(model: GoogleRegisterResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")) {


                    view!!.onGoogleRegisterSuccess(model!!)
                    ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus =
                        true
                    ObjectFactory.getInstance(context).appPreferenceManager.loginStatus =
                        false
                    ObjectFactory.getInstance(context).appPreferenceManager.loginSkip =
                        false

                    ObjectFactory.getInstance(context).appPreferenceManager.userId =
                        model.user!!.userId!!
                    // The email and name are stored straight from the caller's arguments rather
                    // than from model.user, so they are whatever the caller supplied, null
                    // included.
                    ObjectFactory.getInstance(context).appPreferenceManager.email = email
                    ObjectFactory.getInstance(context).appPreferenceManager.name =
                        personName


                } else {
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {
            }
        })

    }

}
