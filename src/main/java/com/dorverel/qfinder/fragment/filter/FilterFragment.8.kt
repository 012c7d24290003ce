package com.dorverel.qfinder.fragment.filter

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
import com.dorverel.qfinder.model.api.common_filter.FilterItemList
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.utils.ObjectFactory

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface,
    LocationClickInterface, TextWatcher, SpinnerCategories.clickItem {

    private var rootView: View? = null

    lateinit var recycleViewRooms: RecyclerView
    lateinit var recycleViewBathrooms: RecyclerView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    lateinit var bedroomsAdapter: BedroomsAdapter
    lateinit var bathroomsAdapter: BathroomsAdapter
    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter
    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter
    lateinit var rooms_txt: TextView
    lateinit var bathroom_text: TextView
    lateinit var furnishingStatusTxt: TextView

    private var furnishingItemList:MutableList<FurnishingItem> = ArrayList()
    private var category_id = 0
    private var drawercategoryId = -1
    private var drawersubcategoryId = -1
    private var propertyTypeId = 0
    private var propertyType = ArrayList<String>()
    private var propertyItemType = ArrayList<PropertyTypeItem>()

    // Selects the drawer's category and, when no subcategory is chosen, its first
    // property type, then sets up the property type, bedroom, bathroom and furnishing widgets.
    private fun setDataWithoutPropId(data: List<FilterItemList?>) {

        // Only the category whose id equals drawercategoryId is used. With no match, nothing is
        // selected, stored or passed to clickedCategory. A matched category needs at least one
        // categorydetails entry with non-null fields, or the !! calls throw.
        for (i in data.indices) {
            if (data.get(i)?.categoryId == drawercategoryId) {
                data.get(i)!!.isSelected = true
                category_id=data.get(i)!!.categoryId!!
                // The chosen category id and name are written to preferences, so they outlive this
                // fragment.
                ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
                ObjectFactory.getInstance(context).appPreferenceManager.categoryName = data.get(i)!!.categoryName


                // Only categorydetails[0] is read; further entries are ignored.
                clickedCategory(
                    data.get(i)!!.categoryName!!,
                    category_id,
                    data.get(i)!!.categorydetails!![0]!!.propertyType!!,
                    data.get(i)!!.categorydetails!![0]!!.bathrooms!!,
                    data.get(i)!!.categorydetails!![0]!!.bedRooms!!,
                    data.get(i)!!.categorydetails!![0]!!.furnishing!!,
                    data.get(i)!!.categorydetails!![0]!!.maxPrice!!,
                    data.get(i)!!.categorydetails!![0]!!.minPrice!!,
                    data.get(i)!!.categorydetails!![0]!!.maxArea!!,
                    data.get(i)!!.categorydetails!![0]!!.minArea!!,
                    data.get(i)!!.categorydetails!![0]!!.priceVarient!!,
                    data.get(i)!!.categorydetails!![0]!!.max_prices!!,
                    data.get(i)!!.categorydetails!![0]!!.min_prices!!,
                    data.get(i)!!.isbathroomshow,
                    data.get(i)!!.isbedroomshow,
                    data.get(i)!!.isfurnishedshow
                )

            }
        }

        // This second pass over the same list runs only after clickedCategory has handled the
        // matched category.
        for (i in data.indices) {
            if (data.get(i)!!.categoryId == drawercategoryId) {

                // With no subcategory chosen, this body runs once per property type.
                // clickedProperty, the selection and propertyTypeId always use element 0. The
                // widget visibility below follows element index instead, so the last property
                // type's flags decide which rows stay shown.
                for ((index, item) in data[i]!!.categorydetails!![0]!!.propertyType!!.withIndex()) {
                    if (drawersubcategoryId == -1) {
                        clickedProperty(
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished!!
                        )
                        // This is set before PropertyTypeFilterAdapter is built, so the first type
                        // shows as selected in it.
                        data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isSelected = true

                        propertyTypeId =
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!

                        // Names are appended on every pass, and propertyType is never cleared
                        // here, so it holds repeats. For example, 3 types give 3 × 3 = 9 entries.
                        for (item in data[i]!!.categorydetails!![0]!!.propertyType!!) {
                            propertyType.add(item?.propertyType.toString())
                        }
                        propertyItemType = data[i]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                        Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType")
                        // context!! and rootView!! require the fragment to be attached with its
                        // view already inflated.
                        val adapter = ArrayAdapter<String>(
                            context!!,
                            R.layout.support_simple_spinner_dropdown_item,
                            propertyType.toSet().toMutableList()
                        )
                        rootView!!.findViewById<Spinner>(R.id.spinner_property_type).adapter = adapter


                        propertyTypeFilterAdapter = PropertyTypeFilterAdapter(
                            context!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!!,
                            this
                        )

                        // Only the exact lowercase string "true" shows the bedroom row. "True",
                        // any other value, or null hides it.
                        if (data[i]!!.categorydetails!![0]!!.propertyType!![index]!!.isbedroom.equals(
                                "true",
                                ignoreCase = false
                            )
                        ) {
                            rooms_txt.visibility = View.VISIBLE
                            recycleViewRooms.visibility = View.VISIBLE
                            bedroomsAdapter =
                                BedroomsAdapter(
                                    context!!,
                                    data[i]!!.categorydetails!![0]!!.bedRooms!!,
                                    this
                                )
                            val layoutManager = LinearLayoutManager(context)
                            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewRooms.layoutManager = layoutManager
                            recycleViewRooms.adapter = bedroomsAdapter
                        } else {
                            rooms_txt.visibility = View.GONE
                            recycleViewRooms.visibility = View.GONE
                        }
                        if (data[i]!!.categorydetails!![0]!!.propertyType!![index]!!.isbathroom.equals(
                                "true",
                                ignoreCase = false
                            )
                        ) {
                            bathroom_text.visibility = View.VISIBLE
                            recycleViewBathrooms.visibility = View.VISIBLE
                            bathroomsAdapter =
                                BathroomsAdapter(
                                    context!!,
                                    data[i]!!.categorydetails!![0]!!.bathrooms,
                                    this
                                )
                            val layoutManager = LinearLayoutManager(context)
                            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewBathrooms.layoutManager = layoutManager
                            recycleViewBathrooms.adapter = bathroomsAdapter
                        } else {
                            bathroom_text.visibility = View.GONE
                            recycleViewBathrooms.visibility = View.GONE
                        }
                        if (data[i]!!.categorydetails!![0]!!.propertyType!![index]!!.isfurnished.equals(
                                "true",
                                ignoreCase = false
                            )
                        ) {
                            furnishingStatusTxt.visibility = View.VISIBLE
                            recycleViewFurnishingStatus.visibility = View.VISIBLE
                            // This adapter is built from furnishingItemList, not from the
                            // category's furnishing data.
                            furnishedRangeAdapter =
                                FurnishedRangeAdapter(context!!, furnishingItemList, this)
                            val layoutManager = LinearLayoutManager(context)
                            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewFurnishingStatus.layoutManager = layoutManager
                            recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
                        } else {
                            furnishingStatusTxt.visibility = View.GONE
                            recycleViewFurnishingStatus.visibility = View.GONE
                        }
                    } else {
                        // When a subcategory was picked in the drawer, every property type of the
                        // category is cleared here, and none is reselected in this method.
                        data[i]!!.categorydetails!![0]!!.propertyType!![index]!!.isSelected = false
                    }
                }

            }
        }
    }

}
