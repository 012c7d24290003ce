/*
 * Callbacks MorePresenter uses to report progress, errors, and the upload and logout results.
 */
package com.dorverel.qfinder.fragment.more

interface MoreView {
    fun showLoader()
    fun hideLoader()
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun onuploadProfileImageSuccess(message: String?, img: String?)
    fun oncustomerLogoutSuccess(message: String?)
}
