package com.dorverel.qfinder.fragment.filter

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.adapter.BathroomsAdapter
import com.dorverel.qfinder.adapter.BedroomsAdapter
import com.dorverel.qfinder.adapter.CategoriesFilterAdapter
import com.dorverel.qfinder.adapter.FurnishedRangeAdapter
import com.dorverel.qfinder.adapter.LocationSuggestionAdapter
import com.dorverel.qfinder.adapter.PropertyTypeFilterAdapter
import com.dorverel.qfinder.adapter.SelecetedCityAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.common_filter.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.CityItem
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.jaygoo.widget.RangeSeekBar

/**
 * The fragment acts as its own TextWatcher and click listener, so the callbacks from those
 * interfaces are implemented as members of this class.
 */
class FilterFragment : MvpFragment<FilterPresenter>(), FilterView,
    FilterClickInterface, LocationClickInterface, TextWatcher, SpinnerCategories.clickItem {

    companion object {
        /**
         * These lists live in the companion object, so every FilterFragment instance shares them
         * and they outlast the fragment's view. A new instance starts with whatever the last one
         * left unless they are cleared.
         */
        var SelectedBedRoomIds: ArrayList<Int> = ArrayList()
        var SelectedBathRoomIds: ArrayList<Int> = ArrayList()
    }

    lateinit var alert_close_image: ImageView
    var selectedCategory: Boolean = false
    var selectedPropertyType: Boolean = false
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var txt_location: TextView
    lateinit var ll_property_type: ConstraintLayout
    lateinit var txtSearch: TextView
    lateinit var recyclerViewSeletedCity: RecyclerView

    lateinit var selectLocationRecyclerView: RecyclerView
    lateinit var linearLayout_location: LinearLayout
    lateinit var edt_search_location: EditText

    var fragment: String? = null
    var inputFromMap: ArrayList<DataLocationList>? = null
    lateinit var selectedCityAdapter: SelecetedCityAdapter
    lateinit var txt_property: TextView
    lateinit var recycleViewPropertyType: RecyclerView
    lateinit var recycleViewBathrooms: RecyclerView
    lateinit var recycleViewRooms: RecyclerView
    lateinit var recycleViewFurnishingStatus: RecyclerView
    lateinit var rooms_txt: TextView
    lateinit var furnishingStatusTxt: TextView
    lateinit var text_max_area: TextView
    lateinit var rangeSeekbarPrice: RangeSeekBar
    lateinit var seekbar_area: RangeSeekBar

    lateinit var txt_min: TextView
    lateinit var txt_max: TextView
    lateinit var txt_min_area: TextView
    var furnishedId: Int = 0

    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter


    var propertyTypeId = 0
    var selectedLocationName: String? = null
    var selectedLocationId: Int = 0
    lateinit var txt_done: TextView


    lateinit var txt_reset: TextView


    lateinit var min_area: TextView
    lateinit var max_area: TextView
    lateinit var categoriesFilterAdapter: CategoriesFilterAdapter

    lateinit var spinnerCategoriesFilterAdapter: SpinnerCategories
    lateinit var categoryRecyclerView: RecyclerView
    private var category_id: Int = 0
    private var category_name: String? = null


    lateinit var bathroomsAdapter: BathroomsAdapter

    lateinit var bedroomsAdapter: BedroomsAdapter

    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter
    lateinit var locationSuggestionAdapter: LocationSuggestionAdapter


    lateinit var minVarient: TextView
    lateinit var maxVarient: TextView
    var priceVarientValue: String? = null
    var rootView: View? = null

    private var BedRoomId: Int = 0
    private var bath_room_id: Int = 0
    lateinit var bathroom_text: TextView
    var resetClicked = false
    var resetClickedText = false
    /**
     * These are read-only List types, so a new selection is made by assigning a new list, not by
     * adding to the current one.
     */
    private var cityItemList: List<CityItem> = ArrayList()
    private var selectedItems: List<CityItem> = ArrayList()
    var selectedItemsId: ArrayList<Int> = ArrayList()
    var getSelectedItemArray = ArrayList<Int>()

    var FROM: String? = null

    var bathRoomItemList: List<BathroomsItem> = ArrayList()



    var bedRoomItemList: List<BedRoomsItem> = ArrayList()
    var furnishingItemList: List<FurnishingItem> = ArrayList()

    //location dropdown
    var locations: List<DataItem> = ArrayList()


    /**
     * These lateinit strings throw UninitializedPropertyAccessException if read before they are
     * assigned. Set them before any code that builds labels from them.
     */
    lateinit var isBedroomValueShow: String
    lateinit var isBedroomValue: String
    lateinit var isFurnishedValue: String
    lateinit var isFurnishedValueShow: String
    lateinit var isBathroomValue: String
    lateinit var isBathroomValueShow: String

    lateinit var filter_close: ImageView
    var MaxPrice = 0.0f
    var MinPrice = 0.0f
    var MaxArea = 0.0f
    var MinArea = 0.0f
    var MinAreaRange = 0.0f
    var MaxAreaRange = 0.0f

    /**
     * Both drawer ids start at -1, while the other ids in this class start at 0.
     */
    var drawercategoryId: Int = -1
    var drawersubcategoryId: Int = -1

    private var listOfCity: List<String> = ArrayList()

    var areaRangeMinValue: String? = null
    var areaRangeMaxValue: String? = null
    var mModel: FilterResponse? = null
    var mModelSavedList: SavedListItem = SavedListItem()
    /**
     * Reading this before the common filter response has been assigned throws, as with every
     * lateinit property here.
     */
    lateinit var mDataItem: CommonFilterResponse



    /**
     * This starts as a default instance and is never null, so it can be filled in field by field.
     */
    var inputFilter: FilterInputNew = FilterInputNew()

    lateinit var mAlertDialog: AlertDialog

    /**
     * These are declared nullable but start as empty lists, so they are null only if something
     * assigns null.
     */
    var propertyType: ArrayList<String>? = ArrayList()
    var propertyItemType: ArrayList<PropertyTypeItem>? = ArrayList()

}
