package com.dorverel.qfinder.fragment.filter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.adapter.LocationSuggestionAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.CityItem
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface, LocationClickInterface, TextWatcher, SpinnerCategories.clickItem {

    lateinit var filter_close: ImageView
    lateinit var txtSearch: TextView
    lateinit var txt_reset: TextView
    lateinit var alert_close_image: ImageView
    lateinit var linearLayout_location: LinearLayout
    lateinit var edt_search_location: EditText
    private lateinit var fragment: String
    var inputFilter = FilterInputNew()
    private var cityItemList: MutableList<CityItem> = ArrayList()
    private var selectedItems: MutableList<CityItem> = ArrayList()
    var selectedItemsId = ArrayList<Int>()
    private var listOfCity: MutableList<String> = ArrayList()
    lateinit var locationSuggestionAdapter: LocationSuggestionAdapter
    lateinit var mAlertDialog: AlertDialog
    lateinit var mDataItem: CommonFilterResponse
    lateinit var selectLocationRecyclerView: RecyclerView
    lateinit var txt_done: TextView

    /**
     * These lists live on the class, not the instance, so selections outlive a recreated fragment
     * until reset clears them.
     */
    companion object {
        var SelectedBedRoomIds = ArrayList<Int>()
        var SelectedBathRoomIds = ArrayList<Int>()
    }

    private fun onClick() {

        filter_close.setOnClickListener {
            activity!!.onBackPressed()
        }
        txt_reset.setOnClickListener {
            selectedItems.clear()
            selectedItemsId.clear()
            listOfCity.clear()
            getSelectedItemArray.clear()
            bedRoomId = 0
            SelectedBedRoomIds.clear()
            bath_room_id = 0
            SelectedBathRoomIds.clear()
            resetClicked = true
            resetClickedText = true
            // Reset reloads the common filter data as well as clearing every city, bedroom and
            // bathroom selection held here and in the shared companion lists.
            presenter!!.getCommonFilter(178)
            recyclerViewSeletedCity.visibility = View.GONE
            // The adapter is rebuilt with the now-empty selectedItems so no city shows as checked.
            // showLocationAlert builds its own adapter again on each open.
            locationSuggestionAdapter = LocationSuggestionAdapter(
                context!!,
                cityItemList,
                selectedItems,
                this
            )
            locationSuggestionAdapter.refreshDataItem(cityItemList)

        }
        txtSearch.setOnClickListener {

            // Any NullPointerException raised while building the input is caught below, and then
            // no search request is sent.
            try {

                // After a reset, the search sends blank furnished, price and size values and empty
                // room lists. Only category, property type, user and cities are carried over.
                if (resetClickedText) {
                    inputFilter = FilterInputNew()
                    inputFilter.categoryId =
                        ObjectFactory.getInstance(context).appPreferenceManager.categoryId
                            .toString()
                    inputFilter.isFurnished = ""
                    inputFilter.propertyType = propertyTypeId.toString()
                    inputFilter.priceFrom = ""
                    inputFilter.priceTo = ""
                    inputFilter.rooms = ArrayList<Int>()
                    inputFilter.bathrooms = ArrayList<Int>()
                    inputFilter.properySizefrom = ""
                    inputFilter.properySizeto = ""
                    inputFilter.userId =
                        ObjectFactory.getInstance(context).appPreferenceManager.userId
                    inputFilter.sort = ""
                    // This holds only ids confirmed with Done in the city dialog, as read back
                    // from preferences.
                    inputFilter.city_id = getSelectedItemArray
                    presenter!!.getFilterResult(inputFilter)
                } else {
                    inputFilter = FilterInputNew()
                    inputFilter.categoryId = category_id.toString()
                    inputFilter.isFurnished = furnishedId.toString()
                    inputFilter.propertyType = propertyTypeId.toString()
                    inputFilter.priceFrom =
                        ObjectFactory.getInstance(context).appPreferenceManager.minPrice.toString()
                    inputFilter.priceTo =
                        ObjectFactory.getInstance(context).appPreferenceManager.maxPrice.toString()
                    // The shared companion lists are assigned here, not copies, so later changes
                    // to them show in this input.
                    inputFilter.rooms = SelectedBedRoomIds
                    inputFilter.bathrooms = SelectedBathRoomIds
                    inputFilter.properySizefrom = minArea.toInt().toString()
                    inputFilter.properySizeto = maxArea.toInt().toString()
                    inputFilter.userId =
                        ObjectFactory.getInstance(context).appPreferenceManager.userId
                    inputFilter.sort = "pricelow"
                    inputFilter.city_id = getSelectedItemArray

                    presenter!!.getFilterResult(inputFilter)
                }


            } catch (ne: NullPointerException) {

            }
        }

        linearLayout_location.setOnClickListener {
            showLocationAlert(context)
        }
    }

    private fun showLocationAlert(context: Context?) {

        // A fresh adapter is built on every open from the current selectedItems, so earlier picks
        // appear checked.
        locationSuggestionAdapter = LocationSuggestionAdapter(
            context!!,
            cityItemList,
            selectedItems, this
        )
        val alertDialogBuilder = AlertDialog.Builder(context)
        val factory = LayoutInflater.from(context)
        val view = factory.inflate(R.layout.city_selection_alert, null)
        selectLocationRecyclerView = view.findViewById(R.id.selectLocationRecyclerView)
        alert_close_image = view.findViewById(R.id.alert_close_image);
        edt_search_location = view.findViewById(R.id.edt_search_location);
        txt_done = view.findViewById(R.id.txt_done);

        alertDialogBuilder.setView(view)
        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog.window!!
            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mAlertDialog.window!!
            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        searchListener(edt_search_location)
        txt_done.setOnClickListener {
            recyclerViewSeletedCity.visibility = View.VISIBLE
            val selectedCities = locationSuggestionAdapter.getSelected()
            // Both lists are cleared first, so Done replaces the previous selection instead of
            // adding to it.
            listOfCity.clear()
            selectedItemsId.clear()
            // A null result from getSelected, a null entry or a null cityId throws here.
            for (locationData in selectedCities!!) {
                listOfCity.add(locationData!!.cityName.toString())
            }
            for (locationData in selectedCities) {
                selectedItemsId.add(locationData!!.cityId!!)
            }
            selectedCityAdapter.refreshList(listOfCity)
            val gson = Gson()
            // The ids are stored as JSON and parsed back, so getSelectedItemArray always matches
            // what was saved. For example, ids 3 and 7 become "[3,7]" and then the list [3, 7].
            ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()
            val hcp = gson.toJson(selectedItemsId)
            Log.d("android", hcp)
            ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId = hcp
            val strObj = ObjectFactory.getInstance(context)
                .appPreferenceManager.selectionLocationId
            val type = object : TypeToken<List<Int?>?>() {}.type
            getSelectedItemArray = gson.fromJson(strObj, type)

            mAlertDialog.dismiss()
        }
        alert_close_image.setOnClickListener {
            mAlertDialog.dismiss()
        }
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        selectLocationRecyclerView.layoutManager = linearLayoutManager
        selectLocationRecyclerView.adapter = locationSuggestionAdapter
        // cityItemList is refilled from mDataItem on every open. mDataItem must already be set, or
        // this throws, and a null city entry also throws.
        cityItemList.clear()
        for (c in mDataItem.city!!) {
            cityItemList.add(c!!)
        }
        locationSuggestionAdapter.refreshData(cityItemList, selectedItems)
        mAlertDialog.show()


    }

}
