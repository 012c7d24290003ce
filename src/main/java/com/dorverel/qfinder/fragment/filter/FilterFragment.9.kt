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
import com.dorverel.qfinder.adapter.CategoriesFilterAdapter
import com.dorverel.qfinder.adapter.FurnishedRangeAdapter
import com.dorverel.qfinder.adapter.PropertyTypeFilterAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.utils.ObjectFactory

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView,
    FilterClickInterface, LocationClickInterface, TextWatcher,
    SpinnerCategories.clickItem {
    lateinit var categoryRecyclerView: RecyclerView

    private var rootView: View? = null

    private var propertyType: ArrayList<String> = ArrayList()

    lateinit var categoriesFilterAdapter: CategoriesFilterAdapter

    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter

    lateinit var bedroomsAdapter: BedroomsAdapter

    lateinit var bathroomsAdapter: BathroomsAdapter

    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter

    lateinit var txt_property: TextView

    lateinit var ll_property_type: ConstraintLayout

    lateinit var recycleViewPropertyType: RecyclerView

    lateinit var bathroom_text: TextView

    lateinit var recycleViewBathrooms: RecyclerView

    lateinit var rooms_txt: TextView

    lateinit var recycleViewRooms: RecyclerView

    lateinit var furnishingStatusTxt: TextView

    lateinit var recycleViewFurnishingStatus: RecyclerView

    private var furnishingItemList: List<FurnishingItem> = ArrayList()

    private var propertyItemType: ArrayList<PropertyTypeItem> = ArrayList()

    private var category_id: Int = 0

    private var propertyTypeId: Int = 0

    // Clears all selections and rebuilds the filter lists with the first category
    // and its first property type selected.
    private fun resetFilter(dataItem: CommonFilterResponse) {
        // Every category is deselected, and in each one all property types of its first
        // categorydetails entry are cleared before the first is marked. An empty data list, or an
        // empty propertyType list, throws here through [0] or !!.
        dataItem.data!!.indices.forEach { index ->
            dataItem.data!![index]!!.isSelected = false
            dataItem.data!![index]!!.categorydetails!![0]!!.propertyType!!.forEach {
                it!!.isSelected = false
            }
            dataItem.data!![index]!!.categorydetails!![0]!!.propertyType!![0]!!.isSelected =
                true
        }

        // This runs after the loop so that the first category ends up as the only selected one.
        dataItem.data!![0]!!.isSelected = true

        // context!! throws if the fragment is not attached when the reset runs.
        categoriesFilterAdapter =
            CategoriesFilterAdapter(context!!, dataItem.data, this)

        val appPreferenceManager =
            ObjectFactory.getInstance(context).appPreferenceManager
        // This stores the current category_id field. Nothing in this method changes it beforehand,
        // so the saved value is whatever was set earlier, or 0.
        appPreferenceManager.categoryId = category_id

        val categoryLayoutManager =
            LinearLayoutManager(context)
        categoryLayoutManager.orientation = RecyclerView.HORIZONTAL
        categoryRecyclerView.layoutManager = categoryLayoutManager
        categoryRecyclerView.adapter = categoriesFilterAdapter

        txt_property.visibility = View.VISIBLE
        ll_property_type.visibility = View.VISIBLE

        // propertyType is never cleared in this method, so each reset appends the first category's
        // names again; the spinner below uses toSet() to drop the repeats while keeping first-seen
        // order.
        for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
            propertyType.add(item?.propertyType.toString())
        }
        // The cast requires the parsed list to be an ArrayList. Any other List implementation
        // throws ClassCastException.
        propertyItemType =
            dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
        Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType")

        val spinnerAdapter = ArrayAdapter(
            context!!,
            R.layout.support_simple_spinner_dropdown_item,
            propertyType.toSet().toMutableList()
        )
        // rootView must already hold the inflated layout, so this can only run after the
        // fragment's view exists.
        rootView!!.findViewById<Spinner>(R.id.spinner_property_type).adapter =
            spinnerAdapter

        propertyTypeFilterAdapter = PropertyTypeFilterAdapter(
            context!!, dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!, this
        )

        val propertyTypeLayoutManager =
            LinearLayoutManager(context)
        propertyTypeLayoutManager.orientation = RecyclerView.HORIZONTAL
        recycleViewPropertyType.layoutManager = propertyTypeLayoutManager
        recycleViewPropertyType.adapter = propertyTypeFilterAdapter

        // The first property type's subCategoryId becomes the active propertyTypeId. A null value
        // throws.
        propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!

        dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isSelected = true

        // These flags are strings. Only an exact, case-sensitive "true" shows the section, and a
        // null flag hides it.
        if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom.equals(
                "true"
            )
        ) {

            bathroom_text.visibility = View.VISIBLE
            recycleViewBathrooms.visibility = View.VISIBLE

            bathroomsAdapter = BathroomsAdapter(
                context!!,
                dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!,
                this
            )

            val bathroomLayoutManager = LinearLayoutManager(context)
            bathroomLayoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewBathrooms.layoutManager = bathroomLayoutManager
            recycleViewBathrooms.adapter = bathroomsAdapter
        } else {
            bathroom_text.visibility = View.GONE
            recycleViewBathrooms.visibility = View.GONE
        }

        if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom.equals("true")) {

            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE

            bedroomsAdapter = BedroomsAdapter(
                context!!,
                dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!,
                this
            )

            val bedroomLayoutManager = LinearLayoutManager(context)
            bedroomLayoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewRooms.layoutManager = bedroomLayoutManager
            recycleViewRooms.adapter = bedroomsAdapter
        } else {
            rooms_txt.visibility = View.GONE
            recycleViewRooms.visibility = View.GONE
        }

        if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished.equals("true")) {

            furnishingStatusTxt.visibility = View.VISIBLE
            recycleViewFurnishingStatus.visibility = View.VISIBLE

            // The adapter is built from furnishingItemList, not from the category's furnishing
            // list that is passed to clickedCategory below.
            furnishedRangeAdapter = FurnishedRangeAdapter(
                context!!,
                furnishingItemList,
                this
            )

            val furnishingStatusLayoutManager = LinearLayoutManager(context)
            furnishingStatusLayoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewFurnishingStatus.layoutManager = furnishingStatusLayoutManager
            recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
        } else {
            furnishingStatusTxt.visibility = View.GONE
            recycleViewFurnishingStatus.visibility = View.GONE
        }

        // This applies the first category exactly as if it had been tapped. Every field passed
        // with !! must be non-null, or the reset throws.
        clickedCategory(
            dataItem.data!![0]!!.categoryName!!,
            dataItem.data!![0]!!.categoryId!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.maxPrice!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.minPrice!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.maxArea!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.minArea!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.priceVarient!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.max_prices!!,
            dataItem.data!![0]!!.categorydetails!![0]!!.min_prices!!,
            dataItem.data!![0]!!.isbathroomshow,
            dataItem.data!![0]!!.isbedroomshow,
            dataItem.data!![0]!!.isfurnishedshow
        )
    }
}
