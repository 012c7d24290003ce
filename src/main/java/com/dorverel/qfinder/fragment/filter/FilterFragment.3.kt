package com.dorverel.qfinder.fragment.filter

import android.util.Log
import android.view.View
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.adapter.SelecetedCityAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.rentlist.FilterResultListFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.utils.ObjectFactory
import com.jaygoo.widget.RangeSeekBar

/**
 * Filter screen: it binds its views, reads the starting filter state from its arguments, and
 * updates the chosen property type from the spinner.
 */
class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface,
    LocationClickInterface, TextWatcher, SpinnerCategories.clickItem {
    private var rootView: View? = null
    private var FROM: String? = null
    private var fragment: String? = null

    /**
     * -1 is what these hold when no category or subcategory id is passed in the arguments.
     */
    private var drawercategoryId: Int = -1
    private var drawersubcategoryId: Int = -1
    /**
     * This starts as a non-null default, so code reading it works even when no saved list was
     * passed.
     */
    private var mModelSavedList = SavedListItem()
    var propertyType = ArrayList<String>()
    lateinit var filter_close: ImageView
    lateinit var txtSearch: TextView
    lateinit var txt_property: TextView

    lateinit var txt_location: TextView
    lateinit var linearLayout_location: LinearLayout
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var ll_property_type: ConstraintLayout
    lateinit var txt_max: TextView
    lateinit var txt_min: TextView
    lateinit var txt_min_area: TextView
    lateinit var text_max_area: TextView

    lateinit var maxVarient: TextView
    lateinit var minVarient: TextView
    lateinit var max_area: TextView
    lateinit var min_area: TextView

    lateinit var bathroom_text: TextView
    lateinit var rooms_txt: TextView
    lateinit var furnishingStatusTxt: TextView

    lateinit var categoryRecyclerView: RecyclerView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    lateinit var recycleViewPropertyType: RecyclerView
    lateinit var recycleViewRooms: RecyclerView
    lateinit var recycleViewBathrooms: RecyclerView
    lateinit var recyclerViewSeletedCity: RecyclerView
    lateinit var selectedCityAdapter: SelecetedCityAdapter

    lateinit var isBathroomValue: String
    lateinit var isBathroomValueShow: String
    lateinit var isBedroomValue: String
    lateinit var isBedroomValueShow: String
    lateinit var isFurnishedValue: String
    lateinit var isFurnishedValueShow: String

    lateinit var txt_reset: TextView
    lateinit var rangeSeekbarPrice: RangeSeekBar
    lateinit var seekbar_area: RangeSeekBar
    private var mModel: FilterResponse? = null
    /**
     * rootView must already be inflated, because every lookup dereferences it with `!!`.
     */
    private fun init() {
        filter_close = rootView!!.findViewById(R.id.filter_close)
        recycleViewFurnishingStatus = rootView!!.findViewById(R.id.recycleViewFurnishingStatus)
        categoryRecyclerView = rootView!!.findViewById(R.id.categoryRecyclerView)
        recycleViewPropertyType = rootView!!.findViewById(R.id.recycleViewPropertyType)
        recycleViewRooms = rootView!!.findViewById(R.id.recycleViewRooms)
        recycleViewBathrooms = rootView!!.findViewById(R.id.recycleViewBathrooms)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        txt_property = rootView!!.findViewById(R.id.txt_property)
        txtSearch = rootView!!.findViewById(R.id.txtSearch)
        linearLayout_location = rootView!!.findViewById(R.id.linearLayout_location)
        txt_location = rootView!!.findViewById(R.id.txt_location)
        txt_max = rootView!!.findViewById(R.id.txt_max)
        txt_min = rootView!!.findViewById(R.id.txt_min)
        seekbar_area = rootView!!.findViewById(R.id.range_seekbar_area)
        rangeSeekbarPrice = rootView!!.findViewById(R.id.range_seekbar_price)
        txt_min_area = rootView!!.findViewById(R.id.txt_min_area)
        text_max_area = rootView!!.findViewById(R.id.txt_max_area)
        bathroom_text = rootView!!.findViewById(R.id.bathroom_text)
        rooms_txt = rootView!!.findViewById(R.id.rooms_txt)
        recycleViewRooms = rootView!!.findViewById(R.id.recycleViewRooms)
        recyclerViewSeletedCity = rootView!!.findViewById(R.id.recyclerViewSeletedCity)
        recycleViewFurnishingStatus = rootView!!.findViewById(R.id.recycleViewFurnishingStatus)
        furnishingStatusTxt = rootView!!.findViewById(R.id.furnishingStatusTxt)
        txt_reset = rootView!!.findViewById(R.id.txt_reset)
        minVarient = rootView!!.findViewById(R.id.minVarient)
        maxVarient = rootView!!.findViewById(R.id.maxVarient)
        min_area = rootView!!.findViewById(R.id.min_area)
        max_area = rootView!!.findViewById(R.id.max_area)
        ll_property_type = rootView!!.findViewById(R.id.ll_property_type)


        ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()

        recyclerViewSeletedCity.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        selectedCityAdapter = SelecetedCityAdapter(requireContext(), this)
        recyclerViewSeletedCity.adapter = selectedCityAdapter


        // A string template turns a missing bundle or key into the text "null", so FROM is never
        // null and then simply matches neither branch below.
        FROM = "${arguments?.getString("from")}"

        // These calls throw if the fragment has no arguments at all. An absent key falls back to
        // -1.
        drawercategoryId = arguments!!.getInt("categoryId", -1)
        drawersubcategoryId = arguments!!.getInt("subcategoryid", -1)

        try {

            if (FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)) {
                val item: SavedListItem? = arguments?.getParcelable("model_list")
                // A missing "model_list" throws here; the catch below then leaves the freshly
                // built SavedListItem in place.
                mModelSavedList = item!!
            } else if (FROM.equals(FilterLocationActivity.FILTER_LOCATION.FILTER_LOCATION)) {
                // The same template rule applies here, so fragment is never null and the `!!` on
                // the next line cannot throw.
                fragment = "${arguments?.getString("fragment")}"
                if (fragment!!.equals("FilterFragment")) {
                    // A missing "input" throws here and is caught, so mModel stays null.
                    mModel = arguments?.getParcelable("input")!!
                }
            }
        } catch (e: NullPointerException) {
            // missing arguments keep the default filter values
        }


        presenter!!.getCommonFilter(178)


        // Putting "Select All" at index 0 keeps it first in the spinner. Picking it stores 0 as
        // the property id.
        propertyType.add(0, "Select All")


        rootView!!.findViewById<Spinner>(R.id.spinner_property_type).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {


                    // The selection is matched by label text, not by position, so this literal
                    // must equal the one inserted at index 0.
                    if (propertyType.get(position).equals("Select All")) {
                        propertyTypeId = 0
                        ObjectFactory.getInstance(context).appPreferenceManager.propertyId = 0
                        Log.e(
                            "SELCTALL",
                            "onItemSelected: ${
                                ObjectFactory.getInstance(context).appPreferenceManager.propertyId
                            }"
                        )
                        // The three Show values are lateinit, so they must be assigned before this
                        // entry can be picked, or the access throws
                        // UninitializedPropertyAccessException.
                        setUpSelectAllProperty(
                            isBedroomValueShow,
                            isBathroomValueShow,
                            isFurnishedValueShow
                        )
                    } else {
                        // Types are matched by name, and every match is applied. With duplicate
                        // names, the last match decides the stored id and flags.
                        for (properties in propertyItemType) {

                            // A null propertyType, subCategoryId or flag on a matching item throws
                            // here or below. Nothing in this listener catches it.
                            if (properties.propertyType?.contentEquals(propertyType[position])!!
                            ) {

                                Log.e("PROPERTIES", "PROPERTYITEMTYPE: $properties")

                                propertyTypeId = properties.subCategoryId!!
                                isBathroomValue = properties.isbathroom!!
                                isBedroomValue = properties.isbedroom!!
                                isFurnishedValue = properties.isfurnished!!
                                selectedPropertyType = true
                                // The preference and propertyTypeId are set to the same
                                // subCategoryId, so both describe the current selection.
                                ObjectFactory.getInstance(context).appPreferenceManager.propertyId =
                                    properties.subCategoryId!!
                                Log.e(
                                    "PROPERTYTYPEELSE",
                                    "onItemSelected: ${
                                        ObjectFactory.getInstance(context).appPreferenceManager.propertyId
                                    }"
                                )
                                Log.e("PROPERTYTYPEIDVAR", "onItemSelected: $propertyTypeId")
                                Log.e(
                                    "SUBCATProperty",
                                    "bathroom: ${isBathroomValue},bedroom: ${isBedroomValue},furnished: ${isFurnishedValue} "
                                )


                                setUpProperty(properties)
                            }
                        }
                    }
                }


                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

}
