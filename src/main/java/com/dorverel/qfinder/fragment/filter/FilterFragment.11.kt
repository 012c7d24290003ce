package com.dorverel.qfinder.fragment.filter

import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.adapter.BathroomsAdapter
import com.dorverel.qfinder.adapter.BedroomsAdapter
import com.dorverel.qfinder.adapter.FurnishedRangeAdapter
import com.dorverel.qfinder.adapter.PropertyTypeFilterAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.utils.ObjectFactory
import com.jaygoo.widget.RangeSeekBar

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface,
    LocationClickInterface,
    TextWatcher, SpinnerCategories.clickItem {
    lateinit var rooms_txt: TextView
    lateinit var bathroom_text: TextView
    lateinit var recycleViewRooms: RecyclerView
    lateinit var recycleViewBathrooms: RecyclerView
    lateinit var txt_property: TextView
    lateinit var recycleViewPropertyType: RecyclerView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    lateinit var furnishingStatusTxt: TextView
    private var bathRoomItemList: List<BathroomsItem> = ArrayList()
    private var bedRoomItemList: List<BedRoomsItem> = ArrayList()
    private var furnishingItemList: List<FurnishingItem> = ArrayList()
    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter
    lateinit var bedroomsAdapter: BedroomsAdapter
    lateinit var bathroomsAdapter: BathroomsAdapter
    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter
    lateinit var rangeSeekbarPrice: RangeSeekBar
    lateinit var seekbar_area: RangeSeekBar
    private var category_id: Int = 0
    private var category_name: String? = null
    private var rootView: View? = null
    var propertyType = ArrayList<String>()
    var maxPrice: Float = 0f
    var minPrice: Float = 0f
    var MaxArea: Float = 0f
    var MinArea: Float = 0f
    var priceVarientValue: String? = null
    private var propertyTypeId: Int = 0
    private var selectedCategory: Boolean = false
    lateinit var isFurnishedValueShow:String
    lateinit var isBedroomValueShow:String
    lateinit var isBathroomValueShow:String
    lateinit var ll_property_type:ConstraintLayout

    private var propertyItemType: ArrayList<PropertyTypeItem> = java.util.ArrayList()


    // Handles a chosen category: stores the category and its filter values, sets up the price
    // and area range bars, and shows or hides the bedroom, bathroom, furnishing and property type lists.
    override fun clickedCategory(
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
        isbathroomshow:String?,
        isbedroomshow:String?,
        isfurnishedshow:String?

    ) {
        category_id = categoryId
        category_name = categoryName
        selectedCategory = true
        // A null show flag throws here, before any field other than the category or any view is
        // changed.
        isBathroomValueShow = isbathroomshow!!
        isBedroomValueShow = isbedroomshow!!
        isFurnishedValueShow = isfurnishedshow!!

        // An IllegalArgumentException from setting up the price bar is swallowed, so the area bar
        // and the lists below are still configured.
        try {
            rangeSeekbarPrice.setRange(minPrice.toFloat(), maxPrice.toFloat())
            rangeSeekbarPrice.setValue(minPrice.toFloat(), maxPrice.toFloat())
            rangeSeekbarPrice.setLeftProgressDescription(this.priceVarientValue + " " + minPrices)
            rangeSeekbarPrice.setRightProgressDescription(this.priceVarientValue + " " + maxPrices)

            rangeSeekbarPrice.setOnRangeChangedListener(object :
                RangeSeekBar.OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Only drags by the user update the fields and preferences. The setValue calls
                    // during setup do not write them back.
                    if (isFromUser) {
                        this@FilterFragment.maxPrice = rightValue
                        this@FilterFragment.minPrice = leftValue
                        // Preferences store whole numbers, so a dragged 1500.7 is saved as 1500.
                        ObjectFactory.getInstance(context).appPreferenceManager.maxPrice =
                            rightValue.toInt()
                        ObjectFactory.getInstance(context).appPreferenceManager.minPrice =
                            leftValue.toInt()
                        rangeSeekbarPrice.setLeftProgressDescription(
                            this@FilterFragment.priceVarientValue + " " + leftValue.toInt().toString()
                        )
                        rangeSeekbarPrice.setRightProgressDescription(
                            this@FilterFragment.priceVarientValue + " " + rightValue.toInt().toString()
                        )
                    }
                }


            })


        } catch (e: IllegalArgumentException) {

        }

        // The bounds come from the MinArea/MaxArea fields, which only the drag listener below
        // changes. The minArea/maxArea parameters are only written to preferences.
        seekbar_area.setRange(MinArea, MaxArea);
        seekbar_area.setValue(MinArea, MaxArea)
        seekbar_area.setLeftProgressDescription("SQM " + MinArea.toInt().toString())
        seekbar_area.setRightProgressDescription("SQM " + MaxArea.toInt().toString())
        seekbar_area.setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                if (isFromUser) {
                    MaxArea = rightValue;
                    MinArea = leftValue;
                    ObjectFactory.getInstance(context).appPreferenceManager.maxArea =
                        rightValue.toInt()
                    ObjectFactory.getInstance(context).appPreferenceManager.minArea =
                        leftValue.toInt()
                    seekbar_area.setLeftProgressDescription("SQM " + leftValue.toInt().toString())
                    seekbar_area.setRightProgressDescription("SQM " + rightValue.toInt().toString())
                }
            }

        });
        // Only the exact, case-sensitive string "true" shows the section. Any other value hides
        // it.
        if(isbedroomshow.equals("true")){
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
            // This throws if the fragment is not attached to a context.
            bedroomsAdapter = BedroomsAdapter(context!!, bedRoomItemList, this)
            val linearLayoutManager1 = LinearLayoutManager(context)
            linearLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
            recycleViewRooms.layoutManager = linearLayoutManager1
            recycleViewRooms.adapter = bedroomsAdapter
        }
        else{
            rooms_txt.visibility = View.GONE
            recycleViewRooms.visibility = View.GONE
        }
        if(isbathroomshow.equals("true")){
            bathroom_text.visibility = View.VISIBLE
            recycleViewBathrooms.visibility = View.VISIBLE
            bathroomsAdapter = BathroomsAdapter(context!!, bathRoomItemList, this)
            val linearLayoutManager2 = LinearLayoutManager(context)
            linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
            recycleViewBathrooms.layoutManager = linearLayoutManager2
            recycleViewBathrooms.adapter = bathroomsAdapter
        }
        else{
            bathroom_text.visibility = View.GONE
            recycleViewBathrooms.visibility = View.GONE
        }
        if(isfurnishedshow.equals("true")){
            furnishingStatusTxt.visibility = View.VISIBLE
            recycleViewFurnishingStatus.visibility = View.VISIBLE
            furnishedRangeAdapter = FurnishedRangeAdapter(context!!, furnishingItemList, this)
            val linearLayoutManager3 = LinearLayoutManager(context)
            linearLayoutManager3.orientation = LinearLayoutManager.HORIZONTAL
            recycleViewFurnishingStatus.layoutManager = linearLayoutManager3
            recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
        }
        else{
            furnishingStatusTxt.visibility = View.GONE
            recycleViewFurnishingStatus.visibility = View.GONE
        }
        if (propertyTypeItem.size>0){
            txt_property.visibility = View.VISIBLE
            ll_property_type.visibility = View.VISIBLE
        }
        else{
            txt_property.visibility = View.GONE
            ll_property_type.visibility = View.GONE
        }

        // Clear every flag first, so that after the next step only the first type is selected. A
        // null element throws here.
        for (i in propertyTypeItem.indices) {
        propertyTypeItem[i]!!.selected = false
        }
        // The first property type starts out selected
        if (propertyTypeItem.isNotEmpty()) {
            propertyTypeItem[0]!!.selected = true
            // This throws if the first type has no subCategoryId.
            propertyTypeId = propertyTypeItem[0]!!.subCategoryId!!
        }
        // Each category choice resets the stored price and area to the category's full range. This
        // overwrites values saved by earlier drags.
        ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
        ObjectFactory.getInstance(context).appPreferenceManager.categoryName = category_name
        ObjectFactory.getInstance(context).appPreferenceManager.maxPrice = maxPrice
        ObjectFactory.getInstance(context).appPreferenceManager.minPrice = minPrice

        ObjectFactory.getInstance(context).appPreferenceManager.maxArea = maxArea
        ObjectFactory.getInstance(context).appPreferenceManager.minArea = minArea

        // propertyType is never cleared, so names from earlier categories stay in it. A null item
        // adds the text "null".
        for (item in propertyTypeItem) {

            this@FilterFragment.propertyType.add(

                item?.propertyType.toString()
            )
        }
        // This throws ClassCastException unless the caller passed an ArrayList. The cast list is
        // the same object the adapter below receives.
        propertyItemType = propertyTypeItem as ArrayList<PropertyTypeItem>
        Log.e("PROPERTY", "onCommonFilterSuccess: " + propertyItemType)

            val spinnerAdapter =
                ArrayAdapter(
                    context!!,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.propertyType.toSet().toMutableList()
                )
            // This throws if rootView has not been set.
            rootView!!.findViewById<Spinner>(R.id.spinner_property_type).adapter =
                spinnerAdapter
                   propertyTypeFilterAdapter = PropertyTypeFilterAdapter(
                       context!!,
                       propertyTypeItem,
                       this
                   )

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycleViewPropertyType.layoutManager = linearLayoutManager
        recycleViewPropertyType.adapter = propertyTypeFilterAdapter

        bathRoomItemList = bathroomsItem
        bedRoomItemList = bedroomItem
        furnishingItemList = furnishingItem
    }
}
