package com.dorverel.qfinder.fragment.floorplan

// interface for communicating listener through multiple activity
interface FloorPlanInterface {
    /**
     * Called with the id of the tapped floor plan.
     */
    fun onFloorPlanClicked(propertyId: Int)
}
