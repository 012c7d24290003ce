package com.dorverel.qfinder.fragment.filter

import android.content.Intent
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.rentlist.FilterResultListFragment
import com.dorverel.qfinder.fragment.search_list.SearchListFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.AreaRangesItem
import com.dorverel.qfinder.model.api.common_filter.FilterItemList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.utils.ObjectFactory

/**
 * Filter screen that takes results from its presenter and routes them to the next screen, based on
 * the FROM tag of whoever opened it.
 */
class FilterFragment : MvpFragment<FilterPresenter>(), FilterView,
    FilterClickInterface, LocationClickInterface, TextWatcher, SpinnerCategories.clickItem {
    private var FROM: String? = null
    private var MinArea: Float = 0.0F
    private var MaxArea: Float = 0.0F
    private var areaRangeMinValue: String? = null
    private var areaRangeMaxValue: String? = null
    private var category_id: Int = 0
    lateinit var mAlertDialog: AlertDialog
    private lateinit var mModel: FilterResponse
    lateinit var minVarient: TextView
    private var priceVarientValue: String? = null
    lateinit var maxVarient: TextView
    private var resetClicked: Boolean = false
    private var resetClickedText: Boolean = false
    private var selectedLocationId: Int = 0
    private var selectedLocationName: String? = null
    lateinit var txt_location: TextView
    private var getSelectedItemArray: ArrayList<Int> = ArrayList()
    private var mModelSavedList: SavedListItem = SavedListItem()
    private var inputFilter: FilterInputNew = FilterInputNew()


    /**
     * Sent as the "from" extra so the receiving screen can tell the results came from this filter.
     */
    object FILTERFRAGMENT {
        var FILTERFRAGMENT: String? = "FilterFragment"
    }


    override fun onCommonFilterSuccessLocation(dataItem: List<FilterItemList?>?) {
        // Only the first item's first category detail sets the unit label. An empty list throws,
        // and a null anywhere along the chain throws too.
        priceVarientValue = dataItem!![0]!!.categorydetails!![0]!!.priceVarient!!
        minVarient.setText("Min " + priceVarientValue)
        maxVarient.setText("Max " + priceVarientValue)
    }


    override fun onFilterResultSuccess(model: FilterResponse) {
        // The flag is cleared as soon as any result arrives. resetClickedText is kept and sent on
        // as the "reset" extra.
        if (resetClicked) {
            resetClicked = false

        }
        // A null FROM matches none of the non-null tags and falls through to the last branch.
        if (FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)) {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            intent.putExtra("model_list", mModelSavedList)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("from", FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)
            startActivity(intent)
        } else if (FROM.equals(FilterLocationActivity.FILTER_LOCATION.FILTER_LOCATION)) {
            mModel = model
            val intent = Intent(context, FilterLocationActivity::class.java)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            intent.putExtra("model", mModel)
            intent.putIntegerArrayListExtra("cities_selected", getSelectedItemArray)
            intent.putExtra("category_id", category_id)
            intent.putExtra("input_filter", inputFilter)
            startActivity(intent)
        } else if (FROM.equals(HomeFragment.SIDE_DRAWER.SIDE_DRAWER)) {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("reset", resetClickedText)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            startActivity(intent)
        } else if (FROM.equals(SearchListFragment.SEARCHLIST.SEARCHLIST)) {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SEARCH_LIST)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("reset", resetClickedText)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            startActivity(intent)
        } else {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("category_id", category_id)
            intent.putExtra("reset", resetClickedText)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            startActivity(intent)
        }
    }

    override fun clickedLocation(locationName: String, location_id: Int) {
        // The dialog is dismissed first, because mAlertDialog and txt_location must already be set
        // up or this throws.
        mAlertDialog.dismiss()
        selectedLocationName = locationName
        selectedLocationId = location_id
        ObjectFactory.getInstance(context).getAppPreferenceManager()
            .setLocationId(selectedLocationId)
        txt_location.setText(locationName)
        // The reply goes to onCommonFilterSuccessLocation, which relabels the min and max fields.
        presenter!!.getCommonFilterLocation(selectedLocationId)
    }


    override fun onAreaRangeSuccess(areaRangesItem: List<AreaRangesItem?>?) {
        // The list is taken as ordered, so the first entry is the minimum and the last is the
        // maximum. For example, names "100", "500" and "1000" give MinArea 100.0 and MaxArea
        // 1000.0.
        areaRangeMaxValue = areaRangesItem!![areaRangesItem.size - 1]!!.areaRangeName!!
        areaRangeMinValue = areaRangesItem[0]!!.areaRangeName!!
        // This throws NumberFormatException if a range name is not numeric.
        MaxArea = areaRangeMaxValue!!.toFloat()
        MinArea = areaRangeMinValue!!.toFloat()

    }

}
