package com.dorverel.qfinder.fragment.contact_us

import com.dorverel.qfinder.model.api.contact_us.ContactDetailResponse

/**
 * Callbacks ContactusPresenter uses: a loader toggled around each request, a result for the
 * details or the sent message, and error reporting.
 */
interface ContactusView {

    fun ongetcontactdetailsSuccess(data: ContactDetailResponse)

    fun onsendContactMessageSuccess(message:String?)

    fun onError(message: String?)

    fun onStatusError(message: String?)

    fun showLoader()
    fun hideLoader()

}
