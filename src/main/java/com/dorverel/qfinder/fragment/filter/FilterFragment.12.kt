package com.dorverel.qfinder.fragment.filter

import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.adapter.BathroomsAdapter
import com.dorverel.qfinder.adapter.BedroomsAdapter
import com.dorverel.qfinder.adapter.FurnishedRangeAdapter
import com.dorverel.qfinder.adapter.LocationSuggestionAdapter
import com.dorverel.qfinder.adapter.SelecetedCityAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.CityItem
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson

class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface, LocationClickInterface,
    TextWatcher,
    SpinnerCategories.clickItem{

    lateinit var recycleViewLocation: RecyclerView
    lateinit var recycleViewPropertyType: RecyclerView
    lateinit var recycleViewRooms: RecyclerView
    lateinit var recycleViewBathrooms: RecyclerView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    lateinit var searchViewLocation: android.widget.SearchView
    lateinit var spinnerPrice: Spinner
    lateinit var spinnerBeds: Spinner
    lateinit var spinnerBaths: Spinner
    lateinit var spinnerSearchWithin: Spinner
    lateinit var filterTitleText: TextView
    lateinit var resetTextBtn: TextView
    lateinit var resetBtnLayout: LinearLayout
    lateinit var categoryTextBtn: TextView
    lateinit var propertyTypeCategory: LinearLayout
    lateinit var spinnerContainer: LinearLayout
    lateinit var locationContainer: LinearLayout
    lateinit var clearAllLocation: TextView
    lateinit var clearAllLocationLayout: RelativeLayout
    lateinit var maxRange: EditText
    lateinit var minRange: EditText
    lateinit var apply_btn: Button
    lateinit var backArrow: ImageView
    lateinit var closeSearch: ImageView
    private var priceSpinnerAdapter: PriceSpinnerAdapter? = null
    private var searchWithinSpinnerAdapter: SearchWithinSpinnerAdapter? = null
    private var bedSpinnerAdapter: BedSpinnerAdapter? = null
    private var bathSpinnerAdapter: BathSpinnerAdapter? = null
    private var propertyType: PropertyTypeAdapter? = null
    lateinit var selectedLocationLayout: RelativeLayout
    lateinit var recycleViewSelectedLocation: RecyclerView

    private var selectedPropertyType: Boolean = false
    private var searchChipGroupLayout: LinearLayout? = null
    private val cityItemList: MutableList<CityItem> = mutableListOf()
    private val selectedItems: MutableList<CityItem> = mutableListOf()
    lateinit var locationSuggestionAdapter: LocationSuggestionAdapter
    lateinit var selectedCityAdapter: SelecetedCityAdapter
    private val selectedItemsId: ArrayList<Int> = ArrayList()
    private val getSelectedItemArray: ArrayList<Int> = ArrayList()
    private val bathRoomItemList: MutableList<BathroomsItem> = mutableListOf()
    private val bedRoomItemList: MutableList<BedRoomsItem> = mutableListOf()
    private val furnishingItemList: MutableList<FurnishingItem> = mutableListOf()
    private val listOfCity: MutableList<String> = ArrayList()
    private var propertyTypeId: Int = 0
    private var bedroomId: Int = 0
    private var bathroomId: Int = 0
    private var furnishedId: Int = 0
    lateinit var isBedroomValue: String
    lateinit var isBathroomValue: String
    lateinit var isFurnishedValue: String
    lateinit var furnishingStatusTxt: TextView
    lateinit var rooms_txt: TextView
    lateinit var bathroom_text: TextView

    companion object {
        /**
         * Kept in the companion object, so the selected bedroom ids are shared by every
         * FilterFragment instance and outlive the view; a new fragment starts with the previous
         * selection.
         */
        private var SelectedBedRoomIds: ArrayList<Int> = ArrayList()
        private var SelectedBathRoomIds: ArrayList<Int> = ArrayList()

    }

    lateinit var bedroomsAdapter: BedroomsAdapter
    lateinit var bathroomsAdapter: BathroomsAdapter
    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter

    override fun clickedProperty(
        property_id: Int,
        propertyTypeItem: List<PropertyTypeItem>,
        isBedroom: String,
        isBathroom: String,
        isFurnished: String
    ) {
        propertyTypeId = property_id
        isBathroomValue = isBathroom
        isBedroomValue = isBedroom
        isFurnishedValue = isFurnished
        selectedPropertyType = true
        ObjectFactory.getInstance(context).appPreferenceManager.setPropertyId(property_id)
        // The flags are strings, and only the exact text "true" shows a section; any other value,
        // including "True", hides it.
        if (isBedroom == "true") {
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
            // A new adapter is built on every property click, but it wraps the same item list, so
            // data loaded into that list still shows; context!! throws if the fragment is
            // detached.
            bedroomsAdapter = BedroomsAdapter(context!!, bedRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recycleViewRooms.layoutManager = layoutManager
            recycleViewRooms.adapter = bedroomsAdapter
        } else {
            rooms_txt.visibility = View.GONE
            recycleViewRooms.visibility = View.GONE
        }

        if (isBathroom == "true") {
            bathroom_text.visibility = View.VISIBLE
            recycleViewBathrooms.visibility = View.VISIBLE
            bathroomsAdapter = BathroomsAdapter(context!!, bathRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recycleViewBathrooms.layoutManager = layoutManager
            recycleViewBathrooms.adapter = bathroomsAdapter
        } else {
            bathroom_text.visibility = View.GONE
            recycleViewBathrooms.visibility = View.GONE
        }

        if (isFurnished == "true") {
            furnishingStatusTxt.visibility = View.VISIBLE
            recycleViewFurnishingStatus.visibility = View.VISIBLE
            furnishedRangeAdapter = FurnishedRangeAdapter(context!!, furnishingItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recycleViewFurnishingStatus.layoutManager = layoutManager
            recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
        } else {
            furnishingStatusTxt.visibility = View.GONE
            recycleViewFurnishingStatus.visibility = View.GONE
        }
}

override fun clickedBedroom(
bedRangeId: Int?) {
    // Appends without a duplicate check, so clicking the same range twice stores its id twice, and
    // one unclick then removes only one copy.
    SelectedBedRoomIds.add(bedRangeId!!)
    Log.e("CLICKEDBEDROOMS", "clickedBedroom: " + SelectedBedRoomIds)
    // The whole current list is saved on every change, so the stored ids always match this shared
    // list.
    ObjectFactory.getInstance(context).appPreferenceManager.setBedroomIds(SelectedBedRoomIds)
}

override fun unClickedBedroom(bedRangeId: Int?) {
    // With an Int argument on a list of Int this removes by value, the first matching id, not by
    // index; an id that is not in the list leaves it unchanged.
    SelectedBedRoomIds.remove(bedRangeId!!)
    Log.e("UNCLICKEDBEDROOMS", "unClickedBedroom: " + SelectedBedRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBedroomIds(SelectedBedRoomIds)
}

override fun clickedBathroom(bathRoomId: Int?) {
    // Same rules as the bedroom list: shared by all instances, duplicates kept, and the full list
    // saved each time.
    SelectedBathRoomIds.add(bathRoomId!!)
    Log.e("CLICKEDBATHROOMSROOMS", "clickedBathroomsroom: " + SelectedBathRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBathroomIds(SelectedBathRoomIds)
}

override fun unClickedBathroon(bathRoomId: Int?) {
    SelectedBathRoomIds.remove(bathRoomId!!)
    Log.e("UNCLICKEDBATHROOMSROOMS", "unClickedBathrooms: " + SelectedBathRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBathroomIds(SelectedBathRoomIds)
}

override fun clickedFurnishedStatus(
furnishedRangeId: Int?) {
// Unlike bedrooms and bathrooms, only one furnishing id is held; each click replaces the previous
// one.
furnishedId = furnishedRangeId!!
ObjectFactory.getInstance(context).appPreferenceManager.setFurnishingId(
furnishedId)
}
override fun removeButtonClick(value: String, position: Int) {
try {
getSelectedItemArray.clear()
    selectedItemsId.clear()
// position indexes listOfCity; selectedItems can be shorter, so it is removed there only when the
// index exists.
listOfCity.removeAt(position)
if (position <= selectedItems.size - 1) {
selectedItems.removeAt(position)
}
// selectedItemsId was cleared above, so this always stores an empty JSON array, "[]", before the
// stored id is cleared.
val giveFinalData = Gson().toJson(selectedItemsId)
ObjectFactory.getInstance(context).appPreferenceManager.setSelectionLocationId(giveFinalData)
ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()
selectedCityAdapter.refreshList(listOfCity)
// Suggestions are refreshed only once city data has been loaded; with an empty list the adapter is
// left as it is.
if (cityItemList.size > 0)
locationSuggestionAdapter.refreshData(cityItemList, selectedItems)
} catch (e: NumberFormatException) {
}
}
}
