/*
 * Sends an upload request and loads side-drawer category data through apiStores, reporting each
 * outcome to the attached RequestUploadView. Each method shows the loader, subscribes the call
 * with addSubscribe, and hides the loader in both onSuccess and onFailure before calling the view.
 * Only a status equal to "success" counts as success. Both side-drawer methods use the same
 * getSideDrawer request and differ only in which part of the data they pass on.
 */
package com.dorverel.qfinder.fragment.request_upload

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.request_upload.RequestUploadResponse
import com.dorverel.qfinder.model.api.side_drawer.CategoryDetailsItem
import com.dorverel.qfinder.model.api.side_drawer.DataItem
import com.dorverel.qfinder.model.api.side_drawer.SideDrawerResponse
import com.dorverel.qfinder.model.input.UploadRequestInput
import com.dorverel.qfinder.network.NetworkCallback

class RequestUploadpresenter(requestuploadView: RequestUploadView) : BasePresenter<RequestUploadView>() {

    /**
     * Attaches the view at construction, so the request methods can reach it through view without
     * a separate attach step.
     */
    init {
        attachView(requestuploadView)
    }

    fun sendUploadRequest(inputUploadRequest: UploadRequestInput) {
        view!!.showLoader()
        addSubscribe(apiStores.getUploadproperty(inputUploadRequest),
                object : NetworkCallback<RequestUploadResponse>() {
                    override fun onSuccess(model: RequestUploadResponse?) {
                        view!!.hideLoader()

                        // equals on a nullable String returns false when the model or its status
                        // is null, so those cases take the else branch.
                        if (model?.status.equals("success")) {
                            view!!.onUploadSuccess(model!!.message)
                        } else {
                            // On a non-success status the server message goes to both
                            // onStatusError and onError, so the view receives it twice.
                            view?.onStatusError(model?.message)
                            view?.onError(model?.message ?: null)
                        }
                    }

                    override fun onFailure(message: String) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })
    }
    fun getSideResponse() {
        view!!.showLoader()
        addSubscribe(apiStores.getSideDrawer(),
                object : NetworkCallback<SideDrawerResponse>() {
                    override fun onSuccess(model: SideDrawerResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            // Passes on only the categoryDetails of the first data item. A
                            // non-success status just hides the loader and sends the view nothing.
                            view!!.onSideDrawerSuccess(model!!.data!![0]!!.categoryDetails as MutableList<CategoryDetailsItem>)
                        }
                    }

                    override fun onFailure(message: String) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })
    }
    fun getSideCategoryResponse() {
        view!!.showLoader()
        addSubscribe(apiStores.getSideDrawer(),
                object : NetworkCallback<SideDrawerResponse>() {
                    override fun onSuccess(model: SideDrawerResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success")) {
                            // Unlike getSideResponse, this passes the whole data list, one
                            // DataItem per entry, instead of the first item's categoryDetails.
                            view!!.onSideCategorySuccess(model!!.data as MutableList<DataItem>)
                        }
                    }

                    override fun onFailure(message: String) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })
    }

}
