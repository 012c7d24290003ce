/*
 * Receives FilterPresenter's results: loader toggles, errors, common-filter data (whole or by
 * location), the location list together with the RecyclerView the request passed in, and filter
 * search results.
 */
package com.dorverel.qfinder.fragment.filter

import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.model.api.AreaRangesItem
import com.dorverel.qfinder.model.api.BedRange
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.FurnishingStatus
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.FilterItemList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse

interface FilterView {
    fun showLoader()

    fun hideLoader()

    fun onError(message: String?)

    fun onStatusError(model: CommonFilterResponse)

    fun onCommonFilterSuccess(dataItem: CommonFilterResponse)

    fun onCommonFilterSuccessLocation(dataItem: List<FilterItemList?>?)

    fun onLocationListSuccess(locationList: List<DataItem>?, selectLocationRecyclerView: RecyclerView)

    /**
     * FilterPresenter calls none of these three range callbacks, so any caller must supply the
     * bed, area and furnishing lists itself.
     */
    fun onBedRangeSuccess(bedRangeList: List<BedRange>?)

    fun onAreaRangeSuccess(areaRangesItem: List<AreaRangesItem?>?)

    fun onFurnishingrangeStatus(furnishingStatus:List<FurnishingStatus>?)

    fun onFilterResultSuccess(model: FilterResponse)

}
