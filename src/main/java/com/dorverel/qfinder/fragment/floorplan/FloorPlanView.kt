/*
 * Callbacks the presenter uses to drive the screen: the loader, delivery of the list, and two
 * error paths.
 */
package com.dorverel.qfinder.fragment.floorplan

import com.dorverel.qfinder.model.api.floor_plan_list.FloorPlanListItem

interface FloorPlanView {

    fun showLoader()

    fun hideLoader()

    fun onError(message: String?)

    fun onStatusError(message: String?)

    fun onFloorListSuccess(data: List<FloorPlanListItem?>?)

}
