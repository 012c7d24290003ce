package com.dorverel.qfinder.fragment.filter

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.common_filter.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.savelist.SavedListItem
import java.util.ArrayList

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface, LocationClickInterface, TextWatcher,
    SpinnerCategories.clickItem {

    private var rootView: View? = null
    lateinit var selectLocationRecyclerView: RecyclerView
    lateinit var furnishingStatusTxt: TextView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    var selectedItemsId: ArrayList<Int> = ArrayList()
    var getSelectedItemArray: ArrayList<Int> = ArrayList()
    var priceVarientValue: String? = null
    var areaRangeMinValue: String? = null
    var areaRangeMaxValue: String? = null
    var propertyTypeId = 0
    var category_id = 0
    var bath_room_id = 0
    var BedRoomId = 0
    var furnishedId = 0
    var MinPrice = 0f.toFloat()
    var MinArea = 0f.toFloat()
    var MinAreaRange = 0f.toFloat()
    var MaxPrice = 0f.toFloat()
    var MaxArea = 0f.toFloat()
    var MaxAreaRange = 0f.toFloat()
    var selectedPropertyType = false
    var selectedLocationId = 0
    var selectedLocationName: String? = null
    var FROM: String? = null
    var fragment: String? = null
    var bathRoomItemList: List<BathroomsItem> = ArrayList()
    var bedRoomItemList: List<BedRoomsItem> = ArrayList()
    var furnishingItemList: List<FurnishingItem> = ArrayList()
    var locations: List<DataItem> = ArrayList()
    var drawercategoryId = -1
    var drawersubcategoryId = -1
    /**
     * These lateinit label strings throw UninitializedPropertyAccessException if read before they
     * are first assigned, so every read must come after the code that sets them.
     */
    lateinit var isBedroomValue: String
    lateinit var isBedroomValueShow: String
    lateinit var isFurnishedValue: String
    lateinit var isFurnishedValueShow: String
    lateinit var isBathroomValue: String
    lateinit var isBathroomValueShow: String
    lateinit var rooms_txt: TextView
    lateinit var recycleViewRooms: RecyclerView
    lateinit var recyclerViewSeletedCity: RecyclerView
    lateinit var txt_reset: TextView
    lateinit var minVarient: TextView
    lateinit var maxVarient: TextView
    lateinit var txt_done: TextView
    lateinit var alert_close_image: ImageView
    lateinit var edt_search_location: EditText
    lateinit var min_area: TextView
    lateinit var max_area: TextView
    /**
     * Reading mDataItem before it has been assigned throws, so nothing may use it until a
     * CommonFilterResponse has been stored here.
     */
    lateinit var mDataItem: CommonFilterResponse
    var mModelSavedList =
        SavedListItem()
    var inputFilter =
        FilterInputNew()
    var resetClicked = false
    var resetClickedText = false
    var propertyType: ArrayList<String> = ArrayList()
    var propertyItemType:ArrayList<PropertyTypeItem> = ArrayList()
    var category_name:String? = null
    var selectedCategory = false


    /**
     * The presenter gets this fragment as its FilterView, so results come back through the
     * FilterView methods this class implements.
     */
    override fun createPresenter(): FilterPresenter {
        return FilterPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would fail.
        rootView = inflater.inflate(R.layout.filter, container, false)
        return rootView
    }

    /**
     * The setup runs here, after onCreateView has returned the inflated layout, so the views that
     * init() and onClick() work with already exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }


}
