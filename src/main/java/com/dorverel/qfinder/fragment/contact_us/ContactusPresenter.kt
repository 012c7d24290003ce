/*
 * Presents the contact-us screen: it attaches the given ContactusView at construction, then offers
 * two requests, one fetching contact details and one sending a user's message. Each request shows
 * the view's loader, subscribes a NetworkCallback to the API call, and hides the loader on either
 * success or failure before routing the result. Status checks require the exact, case-sensitive
 * string "success".
 */
package com.dorverel.qfinder.fragment.contact_us

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.contact_us.ContactDetailResponse
import com.dorverel.qfinder.model.api.contactus.ContactMessageResponse
import com.dorverel.qfinder.network.NetworkCallback

import kotlin.text.equals

@Suppress("ControlFlowWithEmptyBody", "DEPRECATED_IDENTITY_EQUALS")
class ContactusPresenter(contactusView: ContactusView) : BasePresenter<ContactusView>() {

    init {
        attachView(contactusView)
    }

    fun GetContactDetails() {


        view!!.showLoader()

        addSubscribe(apiStores.getContactDetails(),
                object : NetworkCallback<ContactDetailResponse>() {

                    override fun onSuccess(model: ContactDetailResponse?) {
                        view!!.hideLoader()
                        // A non-success or null status only hides the loader, and no view callback
                        // follows, unlike in sendContactMessage.
                        if (model?.status.equals("success", false)) {
                            view!!.ongetcontactdetailsSuccess(model!!)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }

                }
        )
    }

    fun sendContactMessage(name: String, email: String, phone: String,message:String) {


        view!!.showLoader()

        addSubscribe(apiStores.sendContactMessage(name,email,phone,message),
                object : NetworkCallback<ContactMessageResponse>() {

                    override fun onSuccess(model: ContactMessageResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success", false)) {
                            // Passes only the server's message text, which may be null, not the
                            // whole response.
                            view!!.onsendContactMessageSuccess(model?.message)
                        } else {
                            // Both error callbacks fire, the status error first, each with the
                            // server message.
                            view?.onStatusError(model?.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }

                }
        )
    }

}
