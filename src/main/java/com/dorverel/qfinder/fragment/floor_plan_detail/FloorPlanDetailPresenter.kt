/*
 * Fetches a property's floor plan detail through apiStores and passes it to an attached
 * FloorPlanDetailView, showing the loader before the request and hiding it in both the success and
 * the failure callback.
 */
package com.dorverel.qfinder.fragment.floor_plan_detail

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.floor_plan_detail.FloorPlanDetailResponse
import com.dorverel.qfinder.network.NetworkCallback

class FloorPlanDetailPresenter(floorPlanDetailView: FloorPlanDetailView) : BasePresenter<FloorPlanDetailView>() {
    init {
        this.attachView(floorPlanDetailView)
    }

    fun getFloorPlanDetail(propertyId: Int) {
        view!!.showLoader()
        addSubscribe(apiStores.getFlorPlanDetails(propertyId),
                object : NetworkCallback<FloorPlanDetailResponse>() {
                    override fun onSuccess(model: FloorPlanDetailResponse?) {
                        view!!.hideLoader()
                        // Any status other than "success" reports the server message through
                        // onStatusError and then onError, so the view receives the same text
                        // twice.
                        if (model!!.status.equals("success")) {
                            view!!.onFloorDetailSuccess(model)
                        } else {
                            view?.onStatusError(model!!.message)
                            view?.onError(model!!.message)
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
