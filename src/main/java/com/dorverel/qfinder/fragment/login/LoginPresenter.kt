/*
 * Runs three login requests for a LoginView: a username login and two social logins. Each method
 * shows the loader, then passes an apiStores request and a NetworkCallback to addSubscribe. When
 * the response or failure arrives, the callback hides the loader and branches on whether status
 * equals "success". On a successful social login it also writes session flags and user details
 * into the appPreferenceManager obtained from ObjectFactory. A successful username login only
 * notifies the view and stores nothing here.
 */
package com.dorverel.qfinder.fragment.login

import android.content.Context

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.GoogleRegisterResponse
import com.dorverel.qfinder.model.SocialRegisterResponse
import com.dorverel.qfinder.model.api.login.LoginResponse
import com.dorverel.qfinder.network.NetworkCallback
import com.dorverel.qfinder.utils.ObjectFactory

class LoginPresenter(loginView: LoginView) :BasePresenter<LoginView>(){
    init {
        attachView(loginView)
    }
    /**
     * When the status is not "success", the view gets two calls in order: onStatusError with the
     * whole response, then onError with its message.
     */
    fun login(context: Context?,username:String,login_type:String,device_id:String){
        view!!.showLoader()
        addSubscribe(apiStores.customerLogin(username,login_type,device_id),object : NetworkCallback<LoginResponse>(){

            override fun onSuccess(model: LoginResponse?) {
                view!!.hideLoader()
                // The match is exact and case-sensitive, so "Success" or any other value takes the
                // error branch.
                if (model?.status.equals("success")){
                    view!!.onLoginSuccess(model!!.message)
                }else{
                    view?.onStatusError(model!!)
                    view?.onError(model?.message?:null)
                }
            }

            // Handles the failure path, where no response model is available, so only the message
            // goes to the view.
            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {
            }


        })

    }
    /**
     * On success, the email and name saved are the caller's arguments, not values from the
     * response.
     */
    fun socialLogin(context: Context?,google_id:String,login_type:String,device_id:String,email: String?,personName: String?){
        view!!.showLoader()
        addSubscribe(apiStores.socialLogin(google_id,login_type,device_id,email,personName),object : NetworkCallback<GoogleRegisterResponse>(){
            override fun onSuccess(model: GoogleRegisterResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")){

                    view!!.onSocialLoginSuccess(model!!.message)
                    // Store the social session and the signed-in user's details
                    ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus=true
                    // The social session flag is set to true while loginStatus and loginSkip are
                    // cleared, so only the social session is marked as active.
                    ObjectFactory.getInstance(context).appPreferenceManager.loginStatus=false
                    ObjectFactory.getInstance(context).appPreferenceManager.loginSkip=false
                    ObjectFactory.getInstance(context).appPreferenceManager.userId = model.user!!.userId!!
                    ObjectFactory.getInstance(context).appPreferenceManager.email=email
                    ObjectFactory.getInstance(context).appPreferenceManager.name=personName


                }else{
                    // Unlike login, a failed status here reports only the message and never calls
                    // onStatusError.
                    view?.onError(model?.message?:null)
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
     * Unlike socialLogin, the email, name and mobile are taken from the server's user object, so
     * the email and name arguments are only sent in the request.
     */
    fun getSocialLoginFacebook(context: Context?,id:String,login_type:String,device_id:String,email: String?,name: String?){
        view!!.showLoader()
        addSubscribe(apiStores.socialLoginFacebook(id,login_type,device_id,email,name),object : NetworkCallback<SocialRegisterResponse>(){
            override fun onSuccess(model: SocialRegisterResponse?) {
                view!!.hideLoader()
                if (model?.status.equals("success")){

                    view!!.onSocialLoginFacebookSuccess(model!!.message)
                    // Store the social session and the user details returned by the server
                    ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus=true
                    ObjectFactory.getInstance(context).appPreferenceManager.loginStatus=false
                    ObjectFactory.getInstance(context).appPreferenceManager.loginSkip=false
                    ObjectFactory.getInstance(context).appPreferenceManager.userId = model.user!!.userId!!
                    ObjectFactory.getInstance(context).appPreferenceManager.email=model.user!!.userEmail
                    ObjectFactory.getInstance(context).appPreferenceManager.name=model.user!!.userFirstname
                    ObjectFactory.getInstance(context).appPreferenceManager.mobile=model.user!!.customer_phone


                }else{
                    view?.onError(model?.message?:null)
                }
            }

            override fun onFailure(message: String?) {
                view!!.hideLoader()
                view?.onError(message)
            }

            // Empty, so nothing runs here; the loader is hidden in onSuccess and onFailure
            // instead.
            override fun onFinish() {
            }


        })
    }
}
