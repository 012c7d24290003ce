/*
 * Screen callbacks driven by the upload-request presenter: loader show and hide around each call,
 * error reporting, and delivery of side-drawer data or the upload result.
 */
package com.dorverel.qfinder.fragment.request_upload

import com.dorverel.qfinder.model.api.side_drawer.CategoryDetailsItem
import com.dorverel.qfinder.model.api.side_drawer.DataItem

interface RequestUploadView {
    fun showLoader()
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun hideLoader()
    fun onSideDrawerSuccess(dataItem: List<CategoryDetailsItem>)
    fun onSideCategorySuccess(dataItem: List<DataItem>)
    fun onUploadSuccess(message:String?)
}
