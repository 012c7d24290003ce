package com.dorverel.qfinder.fragment.filter

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.adapter.BathroomsAdapter
import com.dorverel.qfinder.adapter.BedroomsAdapter
import com.dorverel.qfinder.adapter.FurnishedRangeAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem

class FilterFragment : MvpFragment<FilterPresenter>() ,
    FilterView, FilterClickInterface, LocationClickInterface,
    TextWatcher, SpinnerCategories.clickItem  {

    /**
     * These views must be assigned before either setup method runs, or the first access throws.
     */
    lateinit var recycleViewRooms: RecyclerView

    lateinit var recycleViewBathrooms: RecyclerView

    lateinit var recycleViewFurnishingStatus: RecyclerView

    lateinit var rooms_txt: TextView

    lateinit var bathroom_text: TextView

    lateinit var furnishingStatusTxt : TextView

    /**
     * These start empty, so a section bound before any data arrives shows no items.
     */
    private var bedRoomItemList: List<BedRoomsItem> = ArrayList()
    private var bathRoomItemList: List<BathroomsItem> = ArrayList()
    private var furnishingItemList: List<FurnishingItem> = ArrayList()

    /**
     * Each is assigned only in a branch that shows its section; reading one before such a call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bedroomsAdapter: BedroomsAdapter
    lateinit var bathroomsAdapter: BathroomsAdapter
    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter

    // Shows each section whose flag is "true" and binds its horizontal list; hides the others.
    private fun setUpSelectAllProperty(isbedrooms: String, isbathrooms: String, isfurnishedd: String) {

        // Only the exact string "true" shows the section; "True", "1" or any other value hides it.
        if (isbedrooms == "true") {
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
            // context!! throws when the fragment is not attached, and is reached only when a
            // section is shown. The adapter gets the list object held at this moment, so later
            // reassigning bedRoomItemList does not reach it until this runs again.
            bedroomsAdapter = BedroomsAdapter(context!!, bedRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            // Horizontal, so the options sit in one scrolling row.
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewRooms.setLayoutManager(layoutManager)
            recycleViewRooms.setAdapter(bedroomsAdapter)

        }else{
            // GONE rather than INVISIBLE, so the hidden section takes no space; any adapter set
            // earlier stays attached.
            rooms_txt.visibility = View.GONE
            recycleViewRooms.visibility = View.GONE
        }

        if (isbathrooms == "true") {
            bathroom_text.visibility = View.VISIBLE
            recycleViewBathrooms.visibility = View.VISIBLE
            bathroomsAdapter = BathroomsAdapter(context!!, bathRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewBathrooms.setLayoutManager(layoutManager)
            recycleViewBathrooms.setAdapter(bathroomsAdapter)
        }else{
            bathroom_text.visibility = View.GONE
            recycleViewBathrooms.visibility = View.GONE
        }

            if (isfurnishedd == "true") {
            furnishingStatusTxt.visibility = View.VISIBLE
            recycleViewFurnishingStatus.visibility = View.VISIBLE
            furnishedRangeAdapter = FurnishedRangeAdapter(context!!, furnishingItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewFurnishingStatus.setLayoutManager(layoutManager)
            recycleViewFurnishingStatus.setAdapter(furnishedRangeAdapter)
        }else{
            furnishingStatusTxt.visibility = View.GONE
            recycleViewFurnishingStatus.visibility = View.GONE
        }

    }

    // Same as setUpSelectAllProperty, driven by the flags of the chosen property type.
    private fun setUpProperty(properties: PropertyTypeItem) {

        // Each flag is read with !!, so a null flag throws NullPointerException. Sections are
        // handled in order, so a null isbathroom throws after the bedroom section has already
        // changed.
        if (properties.isbedroom!! == "true") {
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
            bedroomsAdapter = BedroomsAdapter(context!!, bedRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewRooms.setLayoutManager(layoutManager)
            recycleViewRooms.setAdapter(bedroomsAdapter)

        }else{
            rooms_txt.visibility = View.GONE
            recycleViewRooms.visibility = View.GONE
        }

        if (properties.isbathroom!! == "true") {
            bathroom_text.visibility = View.VISIBLE
            recycleViewBathrooms.visibility = View.VISIBLE
            bathroomsAdapter = BathroomsAdapter(context!!, bathRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewBathrooms.setLayoutManager(layoutManager)
            recycleViewBathrooms.setAdapter(bathroomsAdapter)
        }else{
            bathroom_text.visibility = View.GONE
            recycleViewBathrooms.visibility = View.GONE
        }

        if (properties.isfurnished!! == "true") {
            furnishingStatusTxt.visibility = View.VISIBLE
            recycleViewFurnishingStatus.visibility = View.VISIBLE
            furnishedRangeAdapter = FurnishedRangeAdapter(context!!, furnishingItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewFurnishingStatus.setLayoutManager(layoutManager)
            recycleViewFurnishingStatus.setAdapter(furnishedRangeAdapter)
        }else{
            furnishingStatusTxt.visibility = View.GONE
            recycleViewFurnishingStatus.visibility = View.GONE
        }

    }
}
