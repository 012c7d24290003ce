/*
 * Callbacks FloorPlanDetailPresenter drives: loader toggling, the floor plan detail on success,
 * and server or transport error messages.
 */
package com.dorverel.qfinder.fragment.floor_plan_detail

import com.dorverel.qfinder.model.api.floor_plan_detail.FloorPlanDetailResponse

interface FloorPlanDetailView {
    fun showLoader()
    fun hideLoader()
    fun onStatusError(message: String?)
    fun onError(message: String?)
    fun onFloorDetailSuccess(model: FloorPlanDetailResponse)

}
