package com.dorverel.qfinder.fragment.filter

import com.dorverel.qfinder.model.api.common_filter_new.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter_new.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem

/**
 * Callbacks from filter list items to the screen that hosts them.
 */
interface FilterClickInterface {
    /**
     * Delivers a category with all of its option lists and ranges in one call; no list is null (only
     * property-type entries may be), and the four numeric bounds are plain Ints.
     */
    fun clickedCategory(
            categoryName: String,
            categoryId: Int,
            propertyTypeItem: List<PropertyTypeItem?>,
            bathroomsItem: List<BathroomsItem>,
            bedroomItem: List<BedRoomsItem>,
            furnishingItem: List<FurnishingItem>,
            maxPrice: Int,
            minPrice: Int,
            maxArea: Int,
            minArea: Int,
            priceVarient: String,
            maxPrices: String,
            minPrices: String,
            isbathroomshow: String?,
            isbedroomshow: String?,
            isfurnishedshow: String?
    )



    fun clickedProperty(property_id: Int,
                        propertyTypeItem: List<PropertyTypeItem?>,
                        isBedroom: String,
                        isBathroom: String,
                        isFurnished: String)

    /**
     * Bedroom and bathroom selections come as click/unclick pairs with nullable ids; furnished
     * status has only a click callback.
     */
    fun clickedBedroom(bedRangeId: Int?)

    fun unClickedBedroom(bedRangeId: Int?)

    fun clickedBathroom(bathRoomId: Int?)

    fun unClickedBathroon(bathRoomId: Int?)

    fun clickedFurnishedStatus(furnishedRangeId: Int?)
}
