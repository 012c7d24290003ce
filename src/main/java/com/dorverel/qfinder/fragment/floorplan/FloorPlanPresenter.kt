/*
 * Fetches the floor plan list from the API and reports the result to the attached FloorPlanView.
 * The view is attached in the constructor. The loader is shown before the request and hidden in
 * both the success and failure callbacks. A response whose status is not "success" is treated as
 * an error.
 */
package com.dorverel.qfinder.fragment.floorplan

import android.util.Log
import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.floor_plan_list.FloorPlanListResponse
import com.dorverel.qfinder.network.NetworkCallback

class FloorPlanPresenter(floorPlanView: FloorPlanView) : BasePresenter<FloorPlanView>() {


    init {
        attachView(floorPlanView)
    }

    fun getFloorPlanList(country_id: Int) {
        view!!.showLoader()
        addSubscribe(
            apiStores.getFloorPlanList(
                country_id
            ),
            object : NetworkCallback<FloorPlanListResponse>() {
                override fun onSuccess(model: FloorPlanListResponse?) {
                    view!!.hideLoader()
                    Log.d("FloorPlan Presenter ", "onSuccess: ${model!!.data?.size}")

                    // Any other status, for example "error", sends the server message to both
                    // onStatusError and onError.
                    if (model.status.equals("success")) {
                        view!!.onFloorListSuccess(model.data)
                    } else {
                        view?.onStatusError(model.message)
                        view?.onError(model.message)
                    }
                }

                // A network failure reports only to onError, not to onStatusError.
                override fun onFailure(message: String?) {
                    view!!.hideLoader()
                    view?.onError(message)
                }

                override fun onFinish() {

                }

            })
    }
}
