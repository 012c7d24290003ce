package com.dorverel.qfinder.fragment.filter

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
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
import com.dorverel.qfinder.model.api.BedRange
import com.dorverel.qfinder.model.api.FurnishingStatus
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.FilterItemList
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.utils.ObjectFactory

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface,
    LocationClickInterface, TextWatcher,SpinnerCategories.clickItem{
    private var propertyItemType: ArrayList<PropertyTypeItem> = ArrayList()
    lateinit var bedroomsAdapter: BedroomsAdapter
    lateinit var bathroomsAdapter: BathroomsAdapter

    lateinit var rooms_txt: TextView
    lateinit var bathroom_text: TextView
    lateinit var furnishingStatusTxt: TextView
    lateinit var recycleViewRooms: RecyclerView
    lateinit var recycleViewBathrooms: RecyclerView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter
    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter
    private var rootView: View? = null
    private var category_id = 0
    private var propertyTypeId = 0
    private var furnishingItemList: List<FurnishingItem> = ArrayList<FurnishingItem>()
    /**
     * At -1, neither loop selects anything unless an item's id is also -1.
     */
    private var drawercategoryId = -1
    private var drawersubcategoryId = -1
    private var propertyType: ArrayList<String> = ArrayList()

    // Selects the drawer's category and sub-category, fills the property type spinner and
    // shows or hides the bedroom, bathroom and furnishing sections for the selected type.
    private fun setDataSideMenu(data: List<FilterItemList?>)
    {
        // Every non-null entry whose id equals drawercategoryId is marked selected, saved to
        // preferences and passed to clickedCategory. Only categorydetails[0] is read, so an empty
        // categorydetails list throws.
        for ((pos, sidelist) in data.withIndex()) {
            if (sidelist != null) {
                if (sidelist.categoryId == drawercategoryId) {
                    data[pos]!!.isSelected=true
                    // A selected category must carry a categoryId; a null value throws here.
                    category_id = data[pos]!!.categoryId!!
                    ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
                    ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                        data[pos]!!.categoryName
                    clickedCategory(
                        data[pos]!!.categoryName!!,
                        category_id,
                        data[pos]!!.categorydetails!![0]!!.propertyType!!,
                        data[pos]!!.categorydetails!![0]!!.bathrooms!!,
                        data[pos]!!.categorydetails!![0]!!.bedRooms!!,
                        data[pos]!!.categorydetails!![0]!!.furnishing!!,
                        data[pos]!!.categorydetails!![0]!!.maxPrice!!,
                        data[pos]!!.categorydetails!![0]!!.minPrice!!,
                        data[pos]!!.categorydetails!![0]!!.maxArea!!,
                        data[pos]!!.categorydetails!![0]!!.minArea!!,
                        data[pos]!!.categorydetails!![0]!!.priceVarient!!,
                        data[pos]!!.categorydetails!![0]!!.max_prices!!,
                        data[pos]!!.categorydetails!![0]!!.min_prices!!,
                        data[pos]!!.isbathroomshow,
                        data[pos]!!.isbedroomshow,
                        data[pos]!!.isfurnishedshow
                    )
                }
            }
        }

        // Unlike the loop above, entries here must be non-null: sidelist!! throws on a null entry.
        for ((pos, sidelist) in data.withIndex()) {
            if (drawercategoryId == sidelist!!.categoryId) {
                for ((i, item) in data[pos]!!.categorydetails!![0]!!.propertyType!!.withIndex()) {
                    if (drawersubcategoryId == item?.subCategoryId) {
                        data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.isSelected=true
                        propertyTypeId =
                            data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.subCategoryId!!
                        // Names are appended to propertyType on every match and nothing here
                        // clears it, so repeated calls accumulate entries. The spinner below
                        // removes duplicates.
                        for (data in data[pos]!!.categorydetails!![0]!!.propertyType!!) {
                            propertyType.add(data?.propertyType.toString())
                        }
                        // The cast needs the runtime list to be an ArrayList; any other List
                        // implementation throws ClassCastException.
                        propertyItemType = data[pos]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>

                        Log.e("PROPERTY", "onCommonFilterSuccess: " + propertyItemType)
                        val adapterType = ArrayAdapter(
                            context!!,
                            R.layout.support_simple_spinner_dropdown_item,
                            propertyType.toSet().toMutableList()
                        )
                        // This requires rootView to be set before this runs; a null rootView
                        // throws here.
                        rootView!!.findViewById<Spinner>(R.id.spinner_property_type).setAdapter(adapterType)

                        propertyTypeFilterAdapter = PropertyTypeFilterAdapter(
                            context!!,
                            data[pos]!!.categorydetails!![0]!!.propertyType!!,
                            this
                        )

                        // The flag is compared with the exact string "true". A null, "True" or any
                        // other value hides the bedroom section.
                        if (data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.isbedroom
                                .equals("true")
                        ) {
                            rooms_txt.setVisibility(View.VISIBLE)
                            recycleViewRooms.setVisibility(View.VISIBLE)
                            bedroomsAdapter = BedroomsAdapter(
                                context!!,
                                data[pos]!!.categorydetails!![0]!!.bedRooms!!,
                                this
                            )
                            // Each RecyclerView gets its own LayoutManager, because one
                            // LayoutManager cannot be attached to two RecyclerViews.
                            val llm = LinearLayoutManager(context)
                            llm.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewRooms.layoutManager = llm
                            recycleViewRooms.adapter = bedroomsAdapter
                        }else{
                            rooms_txt.setVisibility(View.GONE)
                            recycleViewRooms.setVisibility(View.GONE)
                        }
                        // This uses the same exact "true" match as the bedroom flag; anything else
                        // hides the bathroom section.
                        if (data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.isbathroom
                                .equals("true")
                        ) {
                            bathroom_text.setVisibility(View.VISIBLE)
                            recycleViewBathrooms.setVisibility(View.VISIBLE)
                            bathroomsAdapter = BathroomsAdapter(
                                context!!,
                                data[pos]!!.categorydetails!![0]!!.bathrooms,
                                this
                            )
                            val llm1 = LinearLayoutManager(context)
                            llm1.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewBathrooms.layoutManager = llm1
                            recycleViewBathrooms.adapter = bathroomsAdapter
                        }else{
                            bathroom_text.setVisibility(View.GONE)
                            recycleViewBathrooms.setVisibility(View.GONE)
                        }
                        // The same exact "true" match applies; anything else hides the furnishing
                        // section.
                        if (data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.isfurnished
                                .equals("true")
                        ) {
                            furnishingStatusTxt.setVisibility(View.VISIBLE)
                            recycleViewFurnishingStatus.setVisibility(View.VISIBLE)
                            // This adapter is filled from furnishingItemList, not from the
                            // category's furnishing list passed to clickedCategory.
                            furnishedRangeAdapter =
                                FurnishedRangeAdapter(context!!, furnishingItemList, this)
                            val llm2 = LinearLayoutManager(context)
                            llm2.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewFurnishingStatus.layoutManager = llm2

                            recycleViewFurnishingStatus.adapter = furnishedRangeAdapter

                        }
                        else{
                            furnishingStatusTxt.setVisibility(View.GONE)
                            recycleViewFurnishingStatus.setVisibility(View.GONE)
                        }


                    }else{
                        // Non-matching property types are cleared, so only those whose
                        // subCategoryId equals drawersubcategoryId stay selected.
                        data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.isSelected=false
                    }
                }
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onBedRangeSuccess(bedRangeList: List<BedRange>?) {
    }

    override fun onFurnishingrangeStatus(furnishingStatus: List<FurnishingStatus>?) {
    }

    override fun onError(message: String?) {
    }

    override fun onStatusError(model: CommonFilterResponse) {
    }

    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun clickCategories() {
    }

    override fun clickedCityItem(isSelected: Boolean) {
    }

    object FILTERFRAGMENT {
        var FILTERFRAGMENT: String? = "FilterFragment"
    }

    companion object {
        /**
         * These lists live in the companion, so every FilterFragment instance shares them and they
         * outlive any single fragment.
         */
        private var SelectedBedRoomIds = java.util.ArrayList<Int>()
        private var SelectedBathRoomIds = java.util.ArrayList<Int>()

        /**
         * This returns the live list, not a copy, so changes made by a caller are seen by every
         * other reader.
         */
        fun getSelectedBedRoomIds(): java.util.ArrayList<Int> {
            return SelectedBedRoomIds
        }

        /**
         * The setter replaces the shared reference, so lists obtained earlier from the getter no
         * longer track later selections.
         */
        fun setSelectedBedRoomIds(SelectedBedRoomIds: java.util.ArrayList<Int>) {
            Companion.SelectedBedRoomIds = SelectedBedRoomIds
        }
        fun getSelectedBathRoomIds(): java.util.ArrayList<Int> {
            return SelectedBathRoomIds
        }

        fun setSelectedBathRoomIds(SelectedBathRoomIds: java.util.ArrayList<Int>) {
            Companion.SelectedBathRoomIds = SelectedBathRoomIds
        }
    }
}
