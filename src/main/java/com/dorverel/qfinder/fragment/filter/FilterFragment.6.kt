package com.dorverel.qfinder.fragment.filter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.common_filter.CityItem
import com.dorverel.qfinder.utils.ObjectFactory

/**
 * Filter screen; also serves as the text watcher for the location search, narrowing cityItemList
 * by city name as the user types.
 */
class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface,
    LocationClickInterface, TextWatcher,
    SpinnerCategories.clickItem {

    override fun afterTextChanged(s: Editable?) {

        var suggestionList: MutableList<CityItem> = java.util.ArrayList()

        for (items in cityItemList) {

            // Matching is case-insensitive; a null query counts as empty and matches every city. A
            // null cityName becomes the text "null" inside the template.
            if ("${items.cityName}".contains(s?.toString() ?: "", true)) {
                suggestionList.add(items)
            }

        }

        if ("$s" == "") {
            // An empty query shows the full list rather than the filtered copy.
            locationSuggestionAdapter.refreshDataItem(cityItemList)
        } else {
            locationSuggestionAdapter.refreshDataItem(suggestionList)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    lateinit var txt_location: TextView

    lateinit var linearLayoutLoaderView: LinearLayout

    private var cityItemList: MutableList<CityItem> = java.util.ArrayList()

    private var selectedLocationId: Int = 0
    private var selectedLocationName: String? = null

    /**
     * Throws if the field is null; the listener repeats the filtering in afterTextChanged above.
     */
    private fun searchListener(edtSearchAirportCode: EditText?) {
        //Adding listener for search field
        edtSearchAirportCode!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var suggestionList: MutableList<CityItem> = java.util.ArrayList()

                for (items in cityItemList) {

                    if ("${items.cityName}".contains("$s", true)) {
                        suggestionList.add(items)
                    }

                }

                if ("$s" == "") {
                    locationSuggestionAdapter.refreshDataItem(cityItemList)
                } else {
                    locationSuggestionAdapter.refreshDataItem(suggestionList)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onLocationListSuccess(
        locationList: List<DataItem>?,
        selectLocationRecyclerView: RecyclerView,
    ) {


        selectedLocationName = "QATAR"
        selectedLocationId = 178
        // Stored in app preferences before the filter request, so both hold the same id.
        ObjectFactory.getInstance(context).appPreferenceManager.locationId = selectedLocationId

        txt_location.text = selectedLocationName
        // Throws if no presenter is attached.
        presenter!!.getCommonFilterLocation(selectedLocationId)

    }



    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        // GONE also frees the loader's layout space, unlike INVISIBLE.
        linearLayoutLoaderView.visibility = View.GONE
    }

}
