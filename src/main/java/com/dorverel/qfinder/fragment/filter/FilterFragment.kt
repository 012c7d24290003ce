/*
 * Runs the property filter screen. It requests the common filter data, then builds the category,
 * property type, bedroom, bathroom and furnishing lists and the price and area range bars from the
 * response. Search turns the user's choices into a FilterInputNew for the presenter's filter
 * search. The starting state depends on the "from" argument: a side-drawer category, a saved
 * search, a return from the location filter, or the first category as default.
 * onCommonFilterSuccess is the hub: it calls clickedCategory and the other setup methods, which
 * rebind adapters and flip section visibility, and each later call overrides the visibility set
 * before it. Choices are mirrored into the preference manager from ObjectFactory, and
 * onFilterResultSuccess opens the next screen chosen by the same "from" tag.
 */
package com.dorverel.qfinder.fragment.filter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.adapter.BathroomsAdapter
import com.dorverel.qfinder.adapter.BedroomsAdapter
import com.dorverel.qfinder.adapter.CategoriesFilterAdapter
import com.dorverel.qfinder.adapter.FurnishedRangeAdapter
import com.dorverel.qfinder.adapter.LocationSuggestionAdapter
import com.dorverel.qfinder.adapter.PropertyTypeFilterAdapter
import com.dorverel.qfinder.adapter.SelecetedCityAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.rentlist.FilterResultListFragment
import com.dorverel.qfinder.fragment.search_list.SearchListFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.AreaRangesItem
import com.dorverel.qfinder.model.api.BedRange
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.FurnishingStatus
import com.dorverel.qfinder.model.api.common_filter.CityItem
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.FilterItemList
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.model.api.common_filter_new.BathroomsItem
import com.dorverel.qfinder.model.api.common_filter_new.BedRoomsItem
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaygoo.widget.RangeSeekBar
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * The fragment acts as its own TextWatcher and click listener, so the callbacks from those
 * interfaces are implemented as members of this class.
 *
 * Filter screen: it binds its views, reads the starting filter state from its arguments, and
 * updates the chosen property type from the spinner.
 *
 * Filter screen; also serves as the text watcher for the location search, narrowing cityItemList
 * by city name as the user types.
 *
 * This is the filter screen. It implements the adapters' click callbacks, the city list's location
 * callback, a TextWatcher and the spinner's item callback, so every selection control reports back
 * here.
 *
 * Filter screen that takes results from its presenter and routes them to the next screen, based on
 * the FROM tag of whoever opened it.
 */
class FilterFragment : MvpFragment<FilterPresenter>(), FilterView,
    FilterClickInterface, LocationClickInterface, TextWatcher, SpinnerCategories.clickItem {

    /**
     * SelectedBedRoomIds and SelectedBathRoomIds sit in the companion, so one pair of lists is
     * shared by every FilterFragment instance in the process and outlives any single screen. The
     * room click callbacks, the Reset button, the saved-search restore and the default launch
     * branch all work on these same two lists.
     */
    companion object {
        private var SelectedBedRoomIds = java.util.ArrayList<Int>()
        private var SelectedBathRoomIds = java.util.ArrayList<Int>()

        /**
         * Exposes the shared bedroom id list; the setter swaps in another list object rather than
         * filling the old one, so a reference taken earlier keeps pointing at the previous list.
         */
        var selectedBedRoomIds: java.util.ArrayList<Int>
            get() {
                return SelectedBedRoomIds
            }
            set(SelectedBedRoomIds) {
                Companion.SelectedBedRoomIds = SelectedBedRoomIds
            }
        /**
         * Same accessor pair as selectedBedRoomIds, for the shared bathroom id list.
         */
        var selectedBathRoomIds: java.util.ArrayList<Int>
            get() {
                return SelectedBathRoomIds
            }
            set(SelectedBathRoomIds) {
                Companion.SelectedBathRoomIds = SelectedBathRoomIds
            }
    }

    lateinit var alert_close_image: ImageView
    /**
     * Set true whenever a category becomes current, by clickedCategory or by one of the default
     * branches in onCommonFilterSuccess.
     */
    var selectedCategory: Boolean = false
    /**
     * Set true once a property type is chosen, either from the spinner listener or through
     * clickedProperty.
     */
    var selectedPropertyType: Boolean = false
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var txt_location: TextView
    lateinit var ll_property_type: ConstraintLayout
    lateinit var txtSearch: TextView
    lateinit var recyclerViewSeletedCity: RecyclerView

    lateinit var selectLocationRecyclerView: RecyclerView
    lateinit var linearLayout_location: LinearLayout
    lateinit var edt_search_location: EditText

    /**
     * Read from the "fragment" argument only for a FILTER_LOCATION launch; when it equals
     * "FilterFragment", init loads mModel from "input" and onCommonFilterSuccess restores the
     * earlier choices from it.
     */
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
    /**
     * The furnishing id picked last; it stays 0 until clickedFurnishedStatus runs, and a normal
     * Search sends it as isFurnished.
     */
    var furnishedId: Int = 0

    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter


    /**
     * Subcategory id of the current property type. The spinner's "Select All" sets it to 0;
     * otherwise the category setup or a type choice sets it. Both Search paths send it as
     * propertyType, and onCommonFilterSuccess writes it to preferences at its end.
     */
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
    /**
     * Set by clickedCategory and the restore branches. A normal Search sends it as the category
     * id, while the post-reset Search reads the category id from preferences instead.
     */
    private var category_id: Int = 0
    private var category_name: String? = null


    lateinit var bathroomsAdapter: BathroomsAdapter

    lateinit var bedroomsAdapter: BedroomsAdapter

    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter
    lateinit var locationSuggestionAdapter: LocationSuggestionAdapter


    lateinit var minVarient: TextView
    lateinit var maxVarient: TextView
    /**
     * Prefix for the price bar labels, taken from the first category's details in
     * onCommonFilterSuccess and from the location response in onCommonFilterSuccessLocation; with
     * a prefix P and a left bound of 500 the left label reads "P 500".
     */
    var priceVarientValue: String? = null
    /**
     * Set in onCreateView and read with !! by init and by every method that looks up the property
     * type spinner, so those methods must run only after the view has been inflated.
     */
    var rootView: View? = null

    private var BedRoomId: Int = 0
    private var bath_room_id: Int = 0
    lateinit var bathroom_text: TextView
    /**
     * Set by the Reset button so that the next onCommonFilterSuccess takes the resetFilter path;
     * that method clears it again, and so does onFilterResultSuccess.
     */
    var resetClicked = false
    /**
     * Also set by Reset. It switches Search to the reduced input and travels as the "reset" extra.
     * No code in this class sets it back to false, so it holds for the rest of this instance's
     * life.
     */
    var resetClickedText = false
    /**
     * All cities from mDataItem.city, cleared and refilled each time the location dialog opens;
     * the search watchers only read this list when they filter it.
     */
    private var cityItemList: MutableList<CityItem> = ArrayList()
    /**
     * Cities handed to LocationSuggestionAdapter together with cityItemList; it is emptied by
     * Reset and trimmed by index in removeButtonClick.
     */
    private var selectedItems: MutableList<CityItem> = ArrayList()
    /**
     * City ids from the dialog's Done button or from a restored saved search; they are serialised
     * to JSON and stored as the selection location id in preferences.
     */
    var selectedItemsId: ArrayList<Int> = ArrayList()
    /**
     * The city ids that actually leave this screen: Search puts them in city_id, and the
     * FILTER_LOCATION route passes them as "cities_selected". They are filled by reading back the
     * JSON that selectedItemsId was stored as.
     */
    var getSelectedItemArray = ArrayList<Int>()

    /**
     * The "from" argument as text. A missing argument becomes the string "null", which matches no
     * tag, so the default branches of onCommonFilterSuccess and onFilterResultSuccess run.
     */
    var FROM: String? = null

    /**
     * Bathroom, bedroom and furnishing lists of the current category. clickedCategory stores them,
     * and they are handed to a new adapter each time one of those sections is shown.
     */
    var bathRoomItemList: List<BathroomsItem> = ArrayList()



    var bedRoomItemList: List<BedRoomsItem> = ArrayList()
    var furnishingItemList: List<FurnishingItem> = ArrayList()

    //location dropdown
    var locations: List<DataItem> = ArrayList()


    /**
     * The Show fields hold the category-level flags and are set by onCommonFilterSuccess and
     * clickedCategory; the plain fields hold the chosen property type's flags. Only the exact text
     * "true" shows a section. Because these are lateinit, reading a Show field before either
     * method has run throws.
     */
    lateinit var isBedroomValueShow: String
    lateinit var isBedroomValue: String
    lateinit var isFurnishedValue: String
    lateinit var isFurnishedValueShow: String
    lateinit var isBathroomValue: String
    lateinit var isBathroomValueShow: String

    lateinit var filter_close: ImageView
    /**
     * Current range bounds. They are set from category data and then replaced by the user's drags.
     * A normal Search sends MinArea and MaxArea truncated to whole numbers, while the price bounds
     * reach Search through preferences instead.
     */
    var MaxPrice = 0.0f
    var MinPrice = 0.0f
    var MaxArea = 0.0f
    var MinArea = 0.0f
    var MinAreaRange = 0.0f
    var MaxAreaRange = 0.0f

    /**
     * Both drawer ids start at -1, while the other ids in this class start at 0.
     * -1 is what these hold when no category or subcategory id is passed in the arguments.
     * At -1, neither loop selects anything unless an item's id is also -1.
     */
    var drawercategoryId: Int = -1
    var drawersubcategoryId: Int = -1

    /**
     * City names shown as chips in recyclerViewSeletedCity. Done builds them in the same order as
     * selectedItemsId, and removeButtonClick removes a chip by its position in this list.
     */
    private var listOfCity: MutableList<String> = ArrayList()

    var areaRangeMinValue: String? = null
    var areaRangeMaxValue: String? = null
    /**
     * The latest filter response, or the FILTER_LOCATION "input" model; it is lateinit, and the
     * restore branch that reads it runs inside a try.
     */
    private lateinit var mModel: FilterResponse
    /**
     * The saved search passed as "model_list"; it stays an empty SavedListItem when the argument
     * is absent.
     */
    var mModelSavedList: SavedListItem = SavedListItem()
    /**
     * The last common filter response. showLocationAlert reads its city list, so the dialog needs
     * onCommonFilterSuccess to have run first.
     */
    lateinit var mDataItem: CommonFilterResponse



    /**
     * Rebuilt on each Search tap and passed on in every result intent as "input_filter".
     */
    var inputFilter: FilterInputNew = FilterInputNew()

    /**
     * Created by showLocationAlert. clickedLocation and the dialog buttons dismiss it, so those
     * callbacks need the dialog to exist.
     */
    lateinit var mAlertDialog: AlertDialog

    /**
     * Labels for the property type spinner, starting with "Select All" at index 0. Code in this
     * class only ever adds to it, so each category setup appends its names again, and every
     * spinner adapter removes the repeats with toSet.
     */
    var propertyType: ArrayList<String> = ArrayList()
    /**
     * The property types of the category set up last; the spinner listener searches this list by
     * label.
     */
    var propertyItemType:ArrayList<PropertyTypeItem> = ArrayList()

    lateinit var recycleViewLocation: RecyclerView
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
    private var propertyTypeAdapter: PropertyTypeAdapter? = null
    lateinit var selectedLocationLayout: RelativeLayout
    lateinit var recycleViewSelectedLocation: RecyclerView
    private var searchChipGroupLayout: LinearLayout? = null
    private var bedroomId: Int = 0
    private var bathroomId: Int = 0

    /**
     * FilterPresenter is built with this fragment, which implements FilterView, so the on...
     * callbacks below are the FilterView side of that pair.
     */
    override fun createPresenter(): FilterPresenter {
        return FilterPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the inflated view in rootView, because init and later setup code find their
        // widgets through rootView rather than through the view argument.
        rootView = inflater.inflate(R.layout.filter, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before onClick, because onClick attaches listeners to widgets that init
        // looks up.
        init()
        onClick()
    }

    /**
     * Binds the widgets, clears any stored city selection, reads the launch arguments and requests
     * the common filter data, then installs the property type spinner listener. The spinner has no
     * adapter at this point; onCommonFilterSuccess and the category methods give it one.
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


        // Clears the stored city selection so a new screen starts with no cities chosen in
        // preferences.
        ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()

        recyclerViewSeletedCity.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The chip list for chosen cities gets this fragment as its callback; it starts with the
        // horizontal layout set just above.
        selectedCityAdapter = SelecetedCityAdapter(requireContext(), this)
        recyclerViewSeletedCity.adapter = selectedCityAdapter


        // A string template, so a missing argument yields the text "null" rather than a null
        // reference, and FROM!! later cannot throw.
        FROM = "${arguments?.getString("from")}"

        // arguments!! throws when the fragment was created with no argument bundle at all.
        drawercategoryId = arguments!!.getInt("categoryId", -1)
        drawersubcategoryId = arguments!!.getInt("subcategoryid", -1)

        try {

            // Which restore data is read depends on the tag: a saved search brings "model_list",
            // and a location filter return brings "input" only when "fragment" names this screen.
            if (FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)) {
                val item: SavedListItem? = arguments?.getParcelable("model_list")
                mModelSavedList = item!!
            } else if (FROM.equals(FilterLocationActivity.FILTER_LOCATION.FILTER_LOCATION)) {
                fragment = "${arguments?.getString("fragment")}"
                if (fragment!!.equals("FilterFragment")) {
                    mModel = arguments?.getParcelable("input")!!
                }
            }
        } catch (e: NullPointerException) {
            // missing arguments keep the default filter values
        }


        // Requests the common filter data with the literal 178, the same id onLocationListSuccess
        // stores as the location id; the response is handled in onCommonFilterSuccess.
        presenter!!.getCommonFilter(178)


        // Inserted before any type names, so after toSet removes repeats "Select All" is always
        // the spinner's first entry.
        propertyType.add(0, "Select All")


        // Android also reports the initial selection once an adapter is set, so the "Select All"
        // branch can run without a tap; the Show fields must be set by then.
        rootView!!.findViewById<Spinner>(R.id.spinner_property_type).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {


                    // The selection is matched by the label the spinner shows, not by position in
                    // propertyType, so this literal must equal the one inserted at index 0.
                    val label = parent!!.getItemAtPosition(position) as String
                    // "Select All" sets the type id to 0 in the field and in preferences, then
                    // shows the sections by the category-level Show flags.
                    if (label.equals("Select All")) {
                        propertyTypeId = 0
                        ObjectFactory.getInstance(context).appPreferenceManager.propertyId = 0
                        Log.e(
                            "SELCTALL",
                            "onItemSelected: ${
                                ObjectFactory.getInstance(context).appPreferenceManager.propertyId
                            }"
                        )
                        setUpSelectAllProperty(
                            isBedroomValueShow,
                            isBathroomValueShow,
                            isFurnishedValueShow
                        )
                    } else {
                        // Each type whose name equals the label is applied. The names come from
                        // propertyItemType, the category set up last, so a label left over from an
                        // earlier category matches nothing and changes no state.
                        for (properties in propertyItemType) {

                            // A type with a null name throws at the !!, since the null comparison
                            // result is forced to Boolean.
                            if (properties.propertyType?.contentEquals(label)!!
                            ) {

                                Log.e("PROPERTIES", "PROPERTYITEMTYPE: $properties")

                                // The chosen type's subcategory id becomes the id Search sends,
                                // and its own flags drive the sections through setUpProperty.
                                propertyTypeId = properties.subCategoryId!!
                                isBathroomValue = properties.isbathroom!!
                                isBedroomValue = properties.isbedroom!!
                                isFurnishedValue = properties.isfurnished!!
                                selectedPropertyType = true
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

    // Shows each section whose flag is "true" and binds its horizontal list; hides the others.
    private fun setUpSelectAllProperty(isbedrooms: String, isbathrooms: String, isfurnishedd: String) {

        if (isbedrooms == "true") {
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
            // context!! throws if the fragment is detached when the spinner reports a selection.
            bedroomsAdapter = BedroomsAdapter(context!!, bedRoomItemList, this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recycleViewRooms.setLayoutManager(layoutManager)
            recycleViewRooms.setAdapter(bedroomsAdapter)

        }else{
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

        // The !! throws when the type has no bedroom flag; only the exact text "true" shows the
        // section, so "True" or "1" hides it.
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

    /**
     * Wires the close, Reset, Search and location controls that init looked up.
     */
    private fun onClick() {

        filter_close.setOnClickListener {
            // Close hands control to the activity's back handling.
            activity!!.onBackPressed()
        }
        // Reset empties every city and room selection, then requests the common filter data again;
        // the resetClicked flag makes onCommonFilterSuccess rebuild the lists through resetFilter.
        txt_reset.setOnClickListener {
            selectedItems.clear()
            selectedItemsId.clear()
            listOfCity.clear()
            getSelectedItemArray.clear()
            // The shared companion lists are cleared in place rather than replaced, so the same
            // list objects stay in use.
            BedRoomId = 0
            SelectedBedRoomIds.clear()
            bath_room_id = 0
            SelectedBathRoomIds.clear()
            resetClicked = true
            resetClickedText = true
            presenter!!.getCommonFilter(178)
            recyclerViewSeletedCity.visibility = View.GONE
            // A new adapter over the emptied selectedItems; showLocationAlert builds another one
            // when the dialog next opens.
            locationSuggestionAdapter = LocationSuggestionAdapter(
                context!!,
                cityItemList,
                selectedItems,
                this
            )
            locationSuggestionAdapter.refreshDataItem(cityItemList)

        }
        // Search builds a fresh FilterInputNew and sends it to the presenter; the result comes
        // back through onFilterResultSuccess.
        txtSearch.setOnClickListener {

            // The try covers both paths; a NullPointerException anywhere in them ends the tap
            // without a request or a message.
            try {

                // After a Reset this path sends empty price, size, furnishing and sort values and
                // empty room lists, and takes the category id from preferences. Since
                // resetClickedText stays true, every later Search from this instance also takes
                // this path.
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
                    // city_id gets the ids from the last Done tap or the saved-search restore.
                    inputFilter.city_id = getSelectedItemArray
                    presenter!!.getFilterResult(inputFilter)
                } else {
                    inputFilter = FilterInputNew()
                    // The normal path reads the price bounds from preferences, which
                    // clickedCategory, the saved-search restore and the bar listeners keep in step
                    // with the current bounds.
                    inputFilter.categoryId = category_id.toString()
                    inputFilter.isFurnished = furnishedId.toString()
                    inputFilter.propertyType = propertyTypeId.toString()
                    inputFilter.priceFrom =
                        ObjectFactory.getInstance(context).appPreferenceManager.minPrice.toString()
                    inputFilter.priceTo =
                        ObjectFactory.getInstance(context).appPreferenceManager.maxPrice.toString()
                    inputFilter.rooms = SelectedBedRoomIds
                    inputFilter.bathrooms = SelectedBathRoomIds
                    // The area bounds are truncated before sending: a MinArea of 120.7 becomes
                    // "120".
                    inputFilter.properySizefrom = MinArea.toInt().toString()
                    inputFilter.properySizeto = MaxArea.toInt().toString()
                    inputFilter.userId =
                        ObjectFactory.getInstance(context).appPreferenceManager.userId
                    // The sort order on this path is the fixed text "pricelow".
                    inputFilter.sort = "pricelow"
                    inputFilter.city_id = getSelectedItemArray

                    presenter!!.getFilterResult(inputFilter)
                }


            } catch (ne: NullPointerException) {

            }
        }

        // Tapping the location row opens the city picker dialog.
        linearLayout_location.setOnClickListener {
            showLocationAlert(context)
        }
    }

    /**
     * Builds a full-screen dialog listing every city from mDataItem, with a search box. Done
     * copies the checked cities into the chip list, the id lists and preferences; the close image
     * only dismisses.
     */
    private fun showLocationAlert(context: Context?) {

        // Created before the dialog, so the search watcher and the Done handler both work on this
        // adapter.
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
        // The transparent window background leaves the inflated layout as the only visible part of
        // the dialog.
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Filtering uses the separate watcher from searchListener, not the fragment's own
        // afterTextChanged.
        searchListener(edt_search_location)
        txt_done.setOnClickListener {
            recyclerViewSeletedCity.visibility = View.VISIBLE
            // getSelected gives the adapter's current picks; a null result throws at the !! below.
            val selectedCities = locationSuggestionAdapter.getSelected()
            // Both lists are rebuilt from scratch, so Done replaces the earlier selection rather
            // than adding to it.
            listOfCity.clear()
            selectedItemsId.clear()
            for (locationData in selectedCities!!) {
                listOfCity.add(locationData!!.cityName.toString())
            }
            for (locationData in selectedCities) {
                selectedItemsId.add(locationData!!.cityId!!)
            }
            selectedCityAdapter.refreshList(listOfCity)
            val gson = Gson()
            ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()
            // The ids go through JSON into preferences and back: the ids 3 and 7 are stored as
            // "[3,7]" and read back into getSelectedItemArray as a list of 3 and 7.
            val selectedIdsJson = gson.toJson(selectedItemsId)
            Log.d("android", selectedIdsJson)
            ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId = selectedIdsJson
            val storedIdsJson = ObjectFactory.getInstance(context)
                .appPreferenceManager.selectionLocationId
            val type = object : TypeToken<List<Int?>?>() {}.type
            getSelectedItemArray = gson.fromJson(storedIdsJson, type)

            mAlertDialog.dismiss()
        }
        alert_close_image.setOnClickListener {
            mAlertDialog.dismiss()
        }
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        selectLocationRecyclerView.layoutManager = linearLayoutManager
        selectLocationRecyclerView.adapter = locationSuggestionAdapter
        // cityItemList is filled after the adapter is attached, then refreshData pushes the list
        // and the current picks into it; mDataItem must already hold a response.
        cityItemList.clear()
        for (c in mDataItem.city!!) {
            // A null city entry in the response throws at the !!.
            cityItemList.add(c!!)
        }
        locationSuggestionAdapter.refreshData(cityItemList, selectedItems)
        mAlertDialog.show()


    }

    /**
     * Narrows cityItemList to names that contain the typed text, ignoring case; "ab" keeps "Abc"
     * and "Slab". A null Editable is matched as "", which keeps every city.
     */
    override fun afterTextChanged(s: Editable?) {

        var suggestionList: MutableList<CityItem> = java.util.ArrayList()

        for (items in cityItemList) {

            if ("${items.cityName}".contains(s?.toString() ?: "", true)) {
                suggestionList.add(items)
            }

        }

        // Empty text restores the full list. A null s renders as "null" here, so that case goes to
        // the else branch with the full list built above.
        if ("$s" == "") {
            locationSuggestionAdapter.refreshDataItem(cityItemList)
        } else {
            locationSuggestionAdapter.refreshDataItem(suggestionList)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    /**
     * Attaches a separate watcher with the same filtering as afterTextChanged; this one matches a
     * null Editable as the text "null".
     */
    private fun searchListener(edtSearchLocation: EditText?) {
        //Adding listener for search field
        edtSearchLocation!!.addTextChangedListener(object : TextWatcher {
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

    /**
     * Ignores both parameters and always selects the literal location QATAR with id 178. It stores
     * the id in preferences and requests that location's data, which arrives in
     * onCommonFilterSuccessLocation.
     */
    override fun onLocationListSuccess(
        locationList: List<DataItem>?,
        selectLocationRecyclerView: RecyclerView,
    ) {


        selectedLocationName = "QATAR"
        selectedLocationId = 178
        ObjectFactory.getInstance(context).appPreferenceManager.locationId = selectedLocationId

        txt_location.text = selectedLocationName
        presenter!!.getCommonFilterLocation(selectedLocationId)

    }

    /**
     * The loader layout is shown and hidden through these two FilterView calls.
     */
    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    /**
     * Runs after the common filter response. It stores the response, sets the bounds unless a
     * reset is pending, and builds the category list and bar listeners. Then it restores choices
     * by the FROM tag, and last it sets section visibility from the first category's show flags.
     */
    override fun onCommonFilterSuccess(dataItem: CommonFilterResponse) {
        // Kept for showLocationAlert, which reads its city list.
        mDataItem = dataItem
        // The price prefix and the three show flags always come from the first category, whichever
        // category is restored later; an empty data or details list throws here.
        priceVarientValue = dataItem.data!![0]!!.categorydetails!![0]!!.priceVarient!!
        isFurnishedValueShow = dataItem.data!![0]!!.isfurnishedshow.toString()
        isBathroomValueShow = dataItem.data!![0]!!.isbathroomshow.toString()
        isBedroomValueShow = dataItem.data!![0]!!.isbedroomshow.toString()

        // On a reset, resetFilter rebuilds everything for the first category. MaxPrice is then set
        // to 0, replacing the maximum that clickedCategory stored during resetFilter, while
        // MinPrice keeps its value.
        if (resetClicked){
            resetFilter(dataItem)
            resetClicked = false
            MaxPrice = 0f
        }else{
            // Otherwise the first category's bounds become the current ones and go to preferences
            // as whole numbers, so a minimum area of 1250.9 is stored as 1250.
            MaxPrice = dataItem.data!![0]!!.categorydetails!![0]!!.maxPrice!!.toFloat()
            MinPrice = dataItem.data!![0]!!.categorydetails!![0]!!.minPrice!!.toFloat()
            MaxArea = dataItem.data!![0]!!.categorydetails!![0]!!.maxArea!!.toFloat()
            MinArea = dataItem.data!![0]!!.categorydetails!![0]!!.minArea!!.toFloat()
            ObjectFactory.getInstance(context).appPreferenceManager.maxPrice = MaxPrice.toInt()
            ObjectFactory.getInstance(context).appPreferenceManager.minPrice = MinPrice.toInt()
            // Both area bounds are truncated to Int, so 1250.9 is stored as 1250.
            ObjectFactory.getInstance(context).appPreferenceManager.maxArea = MaxArea.toInt()
            ObjectFactory.getInstance(context).appPreferenceManager.minArea = MinArea.toInt()
        }
        // The cast needs the first category's bedRooms to be a non-null list of BedRoomsItem; a
        // null list fails the cast.
        bedRoomItemList = mDataItem.data!![0]!!.categorydetails!![0]!!.bedRooms as List<BedRoomsItem>

        // fci is this fragment acting as the click callback for every adapter built below.
        val fci = this@FilterFragment

        categoriesFilterAdapter = CategoriesFilterAdapter(context!!, dataItem.data, fci)

        // Writes category_id as it stands at this point; the branches below overwrite it when they
        // choose a category.
        ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
        val recyclerLayoutManager = LinearLayoutManager(context)
        recyclerLayoutManager.orientation = RecyclerView.HORIZONTAL
        categoryRecyclerView.layoutManager = recyclerLayoutManager
        categoryRecyclerView.adapter = categoriesFilterAdapter

        // Listener for user drags on the price bar: it copies both thumbs into MinPrice and
        // MaxPrice and, truncated, into preferences, then relabels both ends. clickedCategory
        // replaces this listener with its own.
        rangeSeekbarPrice.setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                if (isFromUser) {
                    MaxPrice = rightValue
                    MinPrice = leftValue
                    var maxPriceLoop = rightValue.toInt()
                    var minPriceLoop = leftValue.toInt()
                    ObjectFactory.getInstance(context).appPreferenceManager.maxPrice =maxPriceLoop
                    ObjectFactory.getInstance(context).appPreferenceManager.minPrice = minPriceLoop
                    rangeSeekbarPrice.setLeftProgressDescription(priceVarientValue + " " + minPriceLoop.toString())
                    rangeSeekbarPrice.setRightProgressDescription(priceVarientValue + " " + maxPriceLoop.toString())
                }
            }

        })
        //seekbar for area
        seekbar_area.setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                if (isFromUser) {
                    MaxArea = rightValue
                    MinArea = leftValue

                    var maxAreaLoop = rightValue.toInt()
                    var minAreaLoop = leftValue.toInt()
                    ObjectFactory.getInstance(context).appPreferenceManager.maxArea =maxAreaLoop
                    ObjectFactory.getInstance(context).appPreferenceManager.minArea = minAreaLoop
                    // This listener labels area in "sqft", while the labels set by clickedCategory
                    // and the restore code use "SQM".
                    seekbar_area.setLeftProgressDescription("sqft" + " " + minAreaLoop.toString())
                    seekbar_area.setRightProgressDescription("sqft" + " " + maxAreaLoop.toString())
                }
            }
        })

        // The property type header and row are shown here; clickedCategory hides them again for a
        // category with no types.
        txt_property.visibility = View.VISIBLE
        ll_property_type.visibility = View.VISIBLE

        // Side drawer launch: a drawer subcategory of -1 means only a category was chosen.
        if (FROM!!.equals(HomeFragment.SIDE_DRAWER.SIDE_DRAWER)) {
            if(drawersubcategoryId==-1){

                setDataWithoutPropId(dataItem.data!!)
            }
            else{

                setDataSideMenu(dataItem.data!!)

            }

        }
        // receiving data to the filter fragment from filter result list
        else if (FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)) {
            //setting up the city list and selected cities to filter result filter fragment
            if (mModelSavedList.cityName!!.isNotEmpty()){
                // A saved search with city names restores the chips, the id lists and the shared
                // room lists from the saved model; the room lists are replaced by the saved lists,
                // not merged. A null cityName throws at the check above.
                recyclerViewSeletedCity.visibility = View.VISIBLE
                listOfCity = mModelSavedList.cityName as MutableList<String>
                selectedItemsId = mModelSavedList.searchParams!!.cityId as ArrayList<Int>
                SelectedBathRoomIds = mModelSavedList.searchParams!!.bathrooms as ArrayList<Int>
                SelectedBedRoomIds = mModelSavedList.searchParams!!.rooms as  ArrayList<Int>
                // The same JSON round trip through preferences as the dialog's Done button, ending
                // in getSelectedItemArray.
                val gson = Gson()
                ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()
                val locationId = gson.toJson(selectedItemsId)
                ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId =
                    locationId
                var locationIDs = ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId
                val type: Type = object :
                    TypeToken<List<Int?>?>() {}.type
                getSelectedItemArray = gson.fromJson(locationIDs, type)

                recyclerViewSeletedCity.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                selectedCityAdapter = SelecetedCityAdapter(requireContext(), this@FilterFragment)
                selectedCityAdapter.refreshList(listOfCity)
                recyclerViewSeletedCity.adapter = selectedCityAdapter
                // The first category and its first type are chosen here as defaults; the
                // name-matching loops below move the selection to the saved category and type when
                // the names match.
                category_id = dataItem.data!![0]!!.categoryId!!
                ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                    dataItem.data!![0]!!.categoryName
                selectedCategory = true
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                // Sets selected on each bedroom and bathroom item of the first category whose id
                // is among the saved ids; a saved id found in no item marks nothing.
                for (item in SelectedBedRoomIds){
                    dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!.forEach { if (it.bedRangeId == item) it.selected = true }
                }
                for (item in SelectedBathRoomIds){
                    dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!.forEach { if (it.bthRangeId == item) it.selected = true }
                }
                for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                    propertyType.add(item?.propertyType.toString())
                }
                propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
                // toSet keeps the first occurrence of each label in order: ["Select
                // All","A","B","A","B"] becomes ["Select All","A","B"].
                val spinnerAdapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                    propertyType.toSet().toMutableList())
                val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                spPropertyType.adapter = spinnerAdapter
                propertyTypeFilterAdapter =
                    PropertyTypeFilterAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!,fci )
                propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                // clickedCategory resets the type selection to the first type and rebuilds the
                // bars, lists, spinner and type adapter for the first category.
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
                        dataItem.data!![0]!!.isfurnishedshow)

            }else if (mModelSavedList.categoryName.equals("") && mModelSavedList.propertyType.equals("")){ // if there is no selected category or property type from result page
                // With no saved cities and an empty saved category and type, the first category
                // and its first type become the selection.
                category_id = dataItem.data!![0]!!.categoryId!!
                ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                    dataItem.data!![0]!!.categoryName
                selectedCategory = true
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                dataItem.data!![0]!!.selected = true
                //spinner
                for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                    propertyType.add(item?.propertyType.toString())
                }
                propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
                val spinnerAdapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                    propertyType.toSet().toMutableList())
                val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                spPropertyType.adapter = spinnerAdapter
                propertyTypeFilterAdapter =
                    PropertyTypeFilterAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!,fci )
                propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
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
                    dataItem.data!![0]!!.isfurnishedshow)
                // Visibility here follows the first type's own flags; the checks at the end of the
                // method override it afterwards.
                if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom.equals("true")){
                    rooms_txt.visibility = View.VISIBLE
                    recycleViewRooms.visibility = View.VISIBLE
                    bedroomsAdapter =  BedroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!, fci)
                    val recyclerLayoutManagerRoom = LinearLayoutManager(context)
                    recyclerLayoutManagerRoom.orientation = RecyclerView.HORIZONTAL
                    recycleViewRooms.layoutManager = recyclerLayoutManagerRoom
                    recycleViewRooms.adapter = bedroomsAdapter
                }else{
                    rooms_txt.visibility = View.GONE
                    recycleViewRooms.visibility = View.GONE
                }
                if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom.equals("true")){
                    bathroom_text.visibility = View.VISIBLE
                    recycleViewBathrooms.visibility = View.VISIBLE
                    bathroomsAdapter = BathroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!, fci)
                    val recyclerLayoutManagerBathroom = LinearLayoutManager(context)
                    recyclerLayoutManagerBathroom.orientation = RecyclerView.HORIZONTAL
                    recycleViewBathrooms.layoutManager = recyclerLayoutManagerBathroom
                    recycleViewBathrooms.adapter = bathroomsAdapter
                }else{
                    bathroom_text.visibility = View.GONE
                    recycleViewBathrooms.visibility = View.GONE
                }
                if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished.equals("true")){
                    furnishingStatusTxt.visibility = View.VISIBLE
                    recycleViewFurnishingStatus.visibility = View.VISIBLE
                    furnishedRangeAdapter = FurnishedRangeAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!, fci)
                    val recyclerLayoutManagerFurnished = LinearLayoutManager(context)
                    recyclerLayoutManagerFurnished.orientation = RecyclerView.HORIZONTAL
                    recycleViewFurnishingStatus.layoutManager = recyclerLayoutManagerFurnished
                    recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
                }else{
                    furnishingStatusTxt.visibility = View.GONE
                    recycleViewFurnishingStatus.visibility = View.GONE
                }
            }
            //categories
            dataItem.data!!.forEachIndexed { index, item ->
                if (item != null) {
                    // A category matches by name only; every detail passed to clickedCategory comes
                    // from the matched entry.
                    if (item.categoryName == mModelSavedList.categoryName){
                        // The matching category is made current through clickedCategory, which
                        // moves its type selection back to the first type; the property type loop
                        // below then picks the saved type.
                        dataItem.data.get(index)!!.selected = true
                        category_id = dataItem.data!![index]!!.categoryId!!
                        ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
                        ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                            dataItem.data!![index]!!.categoryName
                        clickedCategory(
                            dataItem.data!![index]!!.categoryName!!,
                            category_id,
                            dataItem.data!![index]!!.categorydetails!![0]!!.propertyType!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.bathrooms!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.bedRooms!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.furnishing!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.maxPrice!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.minPrice!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.maxArea!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.minArea!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.priceVarient!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.max_prices!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.min_prices!!,
                            dataItem.data!![index]!!.isbathroomshow,
                            dataItem.data!![index]!!.isbedroomshow,
                            dataItem.data!![index]!!.isfurnishedshow)
                    }
                }
            }
            //property type
            dataItem.data!!.forEachIndexed { indexPropertyType, propertyTypeItem ->
                if (mModelSavedList.categoryName == propertyTypeItem!!.categoryName){
                    // Within the saved category, the type whose name equals the saved one is
                    // marked selected and its id kept, and every other type is marked not
                    // selected.
                    propertyTypeItem.categorydetails!![0]!!.propertyType!!.forEachIndexed { index, item ->
                        if (mModelSavedList.propertyType == item?.propertyType) {
                            dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!![index]!!.selected = true
                            propertyTypeId = dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!![index]!!.subCategoryId!!
                            for (item in dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!!) {
                                propertyType.add(item?.propertyType.toString())
                            }
                            propertyItemType = dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                            Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
                            val spinnerAdapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                                propertyType.toSet().toMutableList())
                            val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                            spPropertyType.adapter = spinnerAdapter
                            // The spinner reports the saved type, not "Select All", so the id stays.
                            spPropertyType.setSelection(spinnerAdapter.getPosition(mModelSavedList.propertyType))
                            propertyTypeFilterAdapter =
                                PropertyTypeFilterAdapter(context!!, dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!!,fci )
                        } else {
                            dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!![index]!!.selected =
                                false
                        }

                    }
                }
            }
            // These checks read the first category's first type, not the saved type.
            if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom.equals("true")){
                rooms_txt.visibility = View.VISIBLE
                recycleViewRooms.visibility = View.VISIBLE
                bedroomsAdapter =  BedroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!, fci)
                val recyclerLayoutManagerRoom = LinearLayoutManager(context)
                recyclerLayoutManagerRoom.orientation = RecyclerView.HORIZONTAL
                recycleViewRooms.layoutManager = recyclerLayoutManagerRoom
                recycleViewRooms.adapter = bedroomsAdapter
            }else{
                rooms_txt.visibility = View.GONE
                recycleViewRooms.visibility = View.GONE
            }
            if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom.equals("true")){
                bathroom_text.visibility = View.VISIBLE
                recycleViewBathrooms.visibility = View.VISIBLE
                bathroomsAdapter = BathroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms, fci)
                val recyclerLayoutManagerBathroom = LinearLayoutManager(context)
                recyclerLayoutManagerBathroom.orientation = RecyclerView.HORIZONTAL
                recycleViewBathrooms.layoutManager = recyclerLayoutManagerBathroom
                recycleViewBathrooms.adapter = bathroomsAdapter
            }else{
                bathroom_text.visibility = View.GONE
                recycleViewBathrooms.visibility = View.GONE
            }
            if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished.equals("true")){
                furnishingStatusTxt.visibility = View.VISIBLE
                recycleViewFurnishingStatus.visibility = View.VISIBLE
                furnishedRangeAdapter = FurnishedRangeAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.furnishing, fci)
                val recyclerLayoutManagerFurnished = LinearLayoutManager(context)
                recyclerLayoutManagerFurnished.orientation = RecyclerView.HORIZONTAL
                recycleViewFurnishingStatus.layoutManager = recyclerLayoutManagerFurnished
                recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
            }else{
                furnishingStatusTxt.visibility = View.GONE
                recycleViewFurnishingStatus.visibility = View.GONE
            }

            // for result page filter
            if (FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)) {
                // The saved bounds are strings parsed with toInt, so each must be a whole number:
                // "1500" parses, while "" or "1500.5" throws NumberFormatException, which this
                // method does not catch.
                val savedMinPrice = mModelSavedList.searchParams!!.priceFrom!!.toInt()
                val saveMaxPrice = mModelSavedList.searchParams!!.priceTo!!.toInt()
                val savedMinArea = mModelSavedList.searchParams!!.properySizefrom!!.toInt()
                val savedMaxArea = mModelSavedList.searchParams!!.properySizeto!!.toInt()
                // The range comes from the saved category's MinPrice and MaxPrice, and the saved bounds
                // are placed inside it. The saved values pass through toInt before display, and
                // are stored as the bounds Search sends until the user drags a thumb.
                rangeSeekbarPrice.setRange(MinPrice, MaxPrice)
                rangeSeekbarPrice.setValue(savedMinPrice.toFloat(), saveMaxPrice.toFloat())
                ObjectFactory.getInstance(context).appPreferenceManager.minPrice = savedMinPrice
                ObjectFactory.getInstance(context).appPreferenceManager.maxPrice = saveMaxPrice
                rangeSeekbarPrice.setLeftProgressDescription(priceVarientValue + " " + savedMinPrice.toString())
                rangeSeekbarPrice.setRightProgressDescription(priceVarientValue + " " + saveMaxPrice.toString())

                // The area bar's range comes from the last clickedCategory call; the saved bounds
                // then replace MinArea and MaxArea, so a Search sends them until the user drags.
                seekbar_area.setRange(MinArea, MaxArea)
                seekbar_area.setValue(savedMinArea.toFloat(), savedMaxArea.toFloat())
                MinArea = savedMinArea.toFloat()
                MaxArea = savedMaxArea.toFloat()
                seekbar_area.setLeftProgressDescription("SQM" + " " + savedMinArea.toString())
                seekbar_area.setRightProgressDescription("SQM" + " " + savedMaxArea.toString())
            } else {
                // Other launches show the full range of the category set up last, with both thumbs
                // at the ends.
                rangeSeekbarPrice.setRange(MinPrice, MaxPrice)
                rangeSeekbarPrice.setValue(MinPrice, MaxPrice)
                rangeSeekbarPrice.setLeftProgressDescription(priceVarientValue + " " + MinPrice.toInt().toString())
                rangeSeekbarPrice.setRightProgressDescription(priceVarientValue + " " + MaxPrice.toInt().toString())

                seekbar_area.setRange(MinArea, MaxArea)
                seekbar_area.setValue(MinArea, MaxArea)
                seekbar_area.setLeftProgressDescription("SQM" + " " + MinArea.toInt().toString())
                seekbar_area.setRightProgressDescription("SQM" + " " + MaxArea.toInt().toString())
            }
        } else if (FROM.equals(FilterLocationActivity.FILTER_LOCATION.FILTER_LOCATION)){
            // Return from FilterLocationActivity: every category and type named in mModel is
            // marked selected again in the new response.
            if (fragment!!.equals("FilterFragment")) {
                // any failure while restoring the previous selection leaves the rest as it is
                try {
                    //Categories
                    mModel.data!!.forEach {
                        if (it != null) {
                            val get_categoryName = it.categoryName
                            dataItem.data!!.forEach { item ->
                                if (item!!.categoryName == get_categoryName){
                                    item.selected = true
                                    category_id = item.categoryId!!
                                    ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
                                    ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                                        item.categoryName
                                    clickedCategory(
                                        item.categoryName!!,
                                        category_id,
                                        item.categorydetails!![0]!!.propertyType!!,
                                        item.categorydetails!![0]!!.bathrooms!!,
                                        item.categorydetails!![0]!!.bedRooms!!,
                                        item.categorydetails!![0]!!.furnishing!!,
                                        item.categorydetails!![0]!!.maxPrice!!,
                                        item.categorydetails!![0]!!.minPrice!!,
                                        item.categorydetails!![0]!!.maxArea!!,
                                        item.categorydetails!![0]!!.minArea!!,
                                        item.categorydetails!![0]!!.priceVarient!!,
                                        item.categorydetails!![0]!!.max_prices!!,
                                        item.categorydetails!![0]!!.min_prices!!,
                                        item.isbathroomshow,
                                        item.isbedroomshow,
                                        item.isfurnishedshow)

                                }
                            }
                        }
                    }
                    //Property type
                    mModel.data!!.forEach {
                        if (it != null) {
                            val get_categoryName = it.categoryName
                            // The result's property-type name is compared with each type's name. A
                            // null one becomes "null" and selects nothing unless a type carries
                            // that name.
                            val get_propertyType = it.propertyType.toString()
                            dataItem.data!!.forEach { item ->
                                if (item!!.categoryName == get_categoryName){
                                    item.categorydetails!![0]!!.propertyType!!.forEachIndexed { index, propertyTypeItem ->
                                        if (get_propertyType == propertyTypeItem?.propertyType) {
                                            // This only marks types as selected; unlike the
                                            // saved-search path, propertyTypeId keeps the value
                                            // clickedCategory set.
                                            item.categorydetails!![0]!!.propertyType!![index]!!.selected = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // These visibility checks read the first category's first type and are
                    // overridden by the checks at the end of the method.
                    if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom.equals("true")){
                        rooms_txt.visibility = View.VISIBLE
                        recycleViewRooms.visibility = View.VISIBLE
                        bedroomsAdapter =  BedroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!, this@FilterFragment)
                        val recyclerLayoutManagerRoom = LinearLayoutManager(context)
                        recyclerLayoutManagerRoom.orientation = RecyclerView.HORIZONTAL
                        recycleViewRooms.layoutManager = recyclerLayoutManagerRoom
                        recycleViewRooms.adapter = bedroomsAdapter
                    }else{
                        rooms_txt.visibility = View.GONE
                        recycleViewRooms.visibility = View.GONE
                    }
                    if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom.equals("true")){
                        bathroom_text.visibility = View.VISIBLE
                        recycleViewBathrooms.visibility = View.VISIBLE
                        bathroomsAdapter = BathroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!, this@FilterFragment)
                        val recyclerLayoutManagerBathroom = LinearLayoutManager(context)
                        recyclerLayoutManagerBathroom.orientation = RecyclerView.HORIZONTAL
                        recycleViewBathrooms.layoutManager = recyclerLayoutManagerBathroom
                        recycleViewBathrooms.adapter = bathroomsAdapter
                    }else{
                        bathroom_text.visibility = View.GONE
                        recycleViewBathrooms.visibility = View.GONE
                    }
                    if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished.equals("true")){
                        furnishingStatusTxt.visibility = View.VISIBLE
                        recycleViewFurnishingStatus.visibility = View.VISIBLE
                        furnishedRangeAdapter = FurnishedRangeAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.furnishing, this@FilterFragment)
                        val recyclerLayoutManagerFurnished = LinearLayoutManager(context)
                        recyclerLayoutManagerFurnished.orientation = RecyclerView.HORIZONTAL
                        recycleViewFurnishingStatus.layoutManager = recyclerLayoutManagerFurnished
                        recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
                    }else{
                        furnishingStatusTxt.visibility = View.GONE
                        recycleViewFurnishingStatus.visibility = View.GONE
                    }
                }catch (e: Exception){
                }

            } else {
                // A FILTER_LOCATION launch with another "fragment" value falls back to the first
                // category and its first type.
                category_id = dataItem.data!![0]!!.categoryId!!
                ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                    dataItem.data!![0]!!.categoryName
                selectedCategory = true
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                dataItem.data!![0]!!.selected = true
                //spinner
                for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                    propertyType.add(item?.propertyType.toString())
                }
                propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
                val spinnerAdapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                    propertyType.toSet().toMutableList())
                val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                spPropertyType.adapter = spinnerAdapter
                propertyTypeFilterAdapter =
                    PropertyTypeFilterAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!,fci )
                propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom.equals("true")){
                    rooms_txt.visibility = View.VISIBLE
                    recycleViewRooms.visibility = View.VISIBLE
                    bedroomsAdapter =  BedroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!, fci)
                    val recyclerLayoutManagerRoom = LinearLayoutManager(context)
                    recyclerLayoutManagerRoom.orientation = RecyclerView.HORIZONTAL
                    recycleViewRooms.layoutManager = recyclerLayoutManagerRoom
                    recycleViewRooms.adapter = bedroomsAdapter
                }else{
                    rooms_txt.visibility = View.GONE
                    recycleViewRooms.visibility = View.GONE
                }
                if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom.equals("true")){
                    bathroom_text.visibility = View.VISIBLE
                    recycleViewBathrooms.visibility = View.VISIBLE
                    bathroomsAdapter = BathroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!, fci)
                    val recyclerLayoutManagerBathroom = LinearLayoutManager(context)
                    recyclerLayoutManagerBathroom.orientation = RecyclerView.HORIZONTAL
                    recycleViewBathrooms.layoutManager = recyclerLayoutManagerBathroom
                    recycleViewBathrooms.adapter = bathroomsAdapter
                }else{
                    bathroom_text.visibility = View.GONE
                    recycleViewBathrooms.visibility = View.GONE
                }
                if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished.equals("true")){
                    furnishingStatusTxt.visibility = View.VISIBLE
                    recycleViewFurnishingStatus.visibility = View.VISIBLE
                    furnishedRangeAdapter = FurnishedRangeAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!, fci)
                    val recyclerLayoutManagerFurnished = LinearLayoutManager(context)
                    recyclerLayoutManagerFurnished.orientation = RecyclerView.HORIZONTAL
                    recycleViewFurnishingStatus.layoutManager = recyclerLayoutManagerFurnished
                    recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
                }else{
                    furnishingStatusTxt.visibility = View.GONE
                    recycleViewFurnishingStatus.visibility = View.GONE
                }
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
                    dataItem.data!![0]!!.isfurnishedshow)
            }

        }
        else {
            // Any other tag, including the "null" from a missing argument, selects the first
            // category and its first type.
            category_id = dataItem.data!![0]!!.categoryId!!
            ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                dataItem.data!![0]!!.categoryName
            selectedCategory = true
            dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
            if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom.equals("true")){
                rooms_txt.visibility = View.VISIBLE
                recycleViewRooms.visibility = View.VISIBLE
                bedroomsAdapter =  BedroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!, fci)
                val recyclerLayoutManagerRoom = LinearLayoutManager(context)
                recyclerLayoutManagerRoom.orientation = RecyclerView.HORIZONTAL
                recycleViewRooms.layoutManager = recyclerLayoutManagerRoom
                recycleViewRooms.adapter = bedroomsAdapter
            }else{
                rooms_txt.visibility = View.GONE
                recycleViewRooms.visibility = View.GONE
            }
            if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom.equals("true")){
                bathroom_text.visibility = View.VISIBLE
                recycleViewBathrooms.visibility = View.VISIBLE
                bathroomsAdapter = BathroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!, fci)
                val recyclerLayoutManagerBathroom = LinearLayoutManager(context)
                recyclerLayoutManagerBathroom.orientation = RecyclerView.HORIZONTAL
                recycleViewBathrooms.layoutManager = recyclerLayoutManagerBathroom
                recycleViewBathrooms.adapter = bathroomsAdapter
            }else{
                bathroom_text.visibility = View.GONE
                recycleViewBathrooms.visibility = View.GONE
            }
            if (dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished.equals("true")){
                furnishingStatusTxt.visibility = View.VISIBLE
                recycleViewFurnishingStatus.visibility = View.VISIBLE
                furnishedRangeAdapter = FurnishedRangeAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!, fci)
                val recyclerLayoutManagerFurnished = LinearLayoutManager(context)
                recyclerLayoutManagerFurnished.orientation = RecyclerView.HORIZONTAL
                recycleViewFurnishingStatus.layoutManager = recyclerLayoutManagerFurnished
                recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
            }else{
                furnishingStatusTxt.visibility = View.GONE
                recycleViewFurnishingStatus.visibility = View.GONE
            }
            dataItem.data!![0]!!.selected = true

            //spinner
            for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                propertyType.add(item?.propertyType.toString())
            }
            propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
            Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
            val spinnerAdapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                propertyType.toSet().toMutableList())
            val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
            spPropertyType.adapter = spinnerAdapter
            propertyTypeFilterAdapter =
                PropertyTypeFilterAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!,fci )
            propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!
            dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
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
                dataItem.data!![0]!!.isfurnishedshow)
            // Empties the shared room lists, dropping any picks left in them from an earlier
            // instance or search.
            SelectedBathRoomIds.clear()
            SelectedBedRoomIds.clear()
        }

        // Whichever branch ran, the resulting type id ends up in preferences.
        ObjectFactory.getInstance(context).appPreferenceManager.propertyId = propertyTypeId

        val recyclerLayoutManagerProperty = LinearLayoutManager(context)
        recyclerLayoutManagerProperty.orientation = RecyclerView.HORIZONTAL
        recycleViewPropertyType.layoutManager = recyclerLayoutManagerProperty
        // Needs propertyTypeFilterAdapter to have been built by one of the paths above, since
        // reading a lateinit property that was never set throws.
        recycleViewPropertyType.adapter = propertyTypeFilterAdapter

        // These last checks run for every launch and use the first category's category-level show
        // flags, so they decide the final visibility of the three sections.
        if (dataItem.data!![0]!!.isbedroomshow.equals("true")){
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
            bedroomsAdapter =  BedroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!, fci)
            val recyclerLayoutManagerRoom = LinearLayoutManager(context)
            recyclerLayoutManagerRoom.orientation = RecyclerView.HORIZONTAL
            recycleViewRooms.layoutManager = recyclerLayoutManagerRoom
            recycleViewRooms.adapter = bedroomsAdapter
        }else{
            rooms_txt.visibility = View.GONE
            recycleViewRooms.visibility = View.GONE
        }
        if (dataItem.data!![0]!!.isbathroomshow.equals("true")){
            bathroom_text.visibility = View.VISIBLE
            recycleViewBathrooms.visibility = View.VISIBLE
            bathroomsAdapter = BathroomsAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!, fci)
            val recyclerLayoutManagerBathroom = LinearLayoutManager(context)
            recyclerLayoutManagerBathroom.orientation = RecyclerView.HORIZONTAL
            recycleViewBathrooms.layoutManager = recyclerLayoutManagerBathroom
            recycleViewBathrooms.adapter = bathroomsAdapter
        }else{
            bathroom_text.visibility = View.GONE
            recycleViewBathrooms.visibility = View.GONE
        }
        if (dataItem.data!![0]!!.isfurnishedshow.equals("true")){
            furnishingStatusTxt.visibility = View.VISIBLE
            recycleViewFurnishingStatus.visibility = View.VISIBLE
            furnishedRangeAdapter = FurnishedRangeAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!, fci)
            val recyclerLayoutManagerFurnished = LinearLayoutManager(context)
            recyclerLayoutManagerFurnished.orientation = RecyclerView.HORIZONTAL
            recycleViewFurnishingStatus.layoutManager = recyclerLayoutManagerFurnished
            recycleViewFurnishingStatus.adapter = furnishedRangeAdapter
        }else{
            furnishingStatusTxt.visibility = View.GONE
            recycleViewFurnishingStatus.visibility = View.GONE
        }

    }

    // Selects the drawer's category and, when no subcategory is chosen, its first
    // property type, then sets up the property type, bedroom, bathroom and furnishing widgets.
    private fun setDataWithoutPropId(data: List<FilterItemList?>) {

        // Each category whose id equals drawercategoryId is marked selected and goes through
        // clickedCategory; with no match, nothing is selected and the bars keep their earlier
        // setup.
        for (i in data.indices) {
            if (data.get(i)?.categoryId == drawercategoryId) {
                data.get(i)!!.selected = true
                category_id=data.get(i)!!.categoryId!!
                ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
                ObjectFactory.getInstance(context).appPreferenceManager.categoryName = data.get(i)!!.categoryName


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

        for (i in data.indices) {
            if (data.get(i)!!.categoryId == drawercategoryId) {

                // This method is called only when drawersubcategoryId is -1, so each pass over the
                // types repeats the work for the first type. Only the visibility checks read the
                // type at index, so the last type's flags decide: types whose isbedroom flags are
                // "true" and then "false" end with the bedroom section hidden.
                for ((index, item) in data[i]!!.categorydetails!![0]!!.propertyType!!.withIndex()) {
                    if (drawersubcategoryId == -1) {
                        // clickedProperty stores the first type's id and flags and sets
                        // visibility, which the checks below then override.
                        clickedProperty(
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isbedroom!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isbathroom!!,
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.isfurnished!!
                        )
                        data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true

                        propertyTypeId =
                            data[i]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!

                        for (item in data[i]!!.categorydetails!![0]!!.propertyType!!) {
                            propertyType.add(item?.propertyType.toString())
                        }
                        propertyItemType = data[i]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                        Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType")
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
                            // furnishingItemList holds the category's furnishing data, stored by
                            // clickedCategory above.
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
                        data[i]!!.categorydetails!![0]!!.propertyType!![index]!!.selected = false
                    }
                }

            }
        }
    }

    // Clears all selections and rebuilds the filter lists with the first category
    // and its first property type selected.
    private fun resetFilter(dataItem: CommonFilterResponse) {
        // For each category: deselects it and all its types, then selects its first type.
        dataItem.data!!.indices.forEach { index ->
            dataItem.data!![index]!!.selected = false
            dataItem.data!![index]!!.categorydetails!![0]!!.propertyType!!.forEach {
                it!!.selected = false
            }
            dataItem.data!![index]!!.categorydetails!![0]!!.propertyType!![0]!!.selected =
                true
        }

        dataItem.data!![0]!!.selected = true

        categoriesFilterAdapter =
            CategoriesFilterAdapter(context!!, dataItem.data, this)

        val appPreferenceManager =
            ObjectFactory.getInstance(context).appPreferenceManager
        // category_id here is still the value from before the reset; clickedCategory at the end
        // writes the first category's id.
        appPreferenceManager.categoryId = category_id

        val categoryLayoutManager =
            LinearLayoutManager(context)
        categoryLayoutManager.orientation = RecyclerView.HORIZONTAL
        categoryRecyclerView.layoutManager = categoryLayoutManager
        categoryRecyclerView.adapter = categoriesFilterAdapter

        txt_property.visibility = View.VISIBLE
        ll_property_type.visibility = View.VISIBLE

        for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
            propertyType.add(item?.propertyType.toString())
        }
        propertyItemType =
            dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
        Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType")

        val spinnerAdapter = ArrayAdapter(
            context!!,
            R.layout.support_simple_spinner_dropdown_item,
            propertyType.toSet().toMutableList()
        )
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

        propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!

        dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true

        // This visibility follows the first type's flags, but clickedCategory at the end overrides
        // it with the category's show flags.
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

            furnishedRangeAdapter = FurnishedRangeAdapter(
                context!!,
                dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!,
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

        // Last step: makes the first category current and rebuilds the bars, lists, spinner and
        // type adapter from its details.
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

    /**
     * Holds the tag this screen sends as "from" in the intents it starts.
     */
    object FILTERFRAGMENT {
        var FILTERFRAGMENT: String? = "FilterFragment"
    }


    /**
     * Uses only the first entry's price prefix and puts it into the Min and Max labels; a null or
     * empty list throws.
     */
    override fun onCommonFilterSuccessLocation(dataItem: List<FilterItemList?>?) {
        priceVarientValue = dataItem!![0]!!.categorydetails!![0]!!.priceVarient!!
        minVarient.setText("Min " + priceVarientValue)
        maxVarient.setText("Max " + priceVarientValue)
    }


    /**
     * Routes the search result by FROM. Every branch stores the result in mModel and starts the
     * next screen with it and with inputFilter.
     */
    override fun onFilterResultSuccess(model: FilterResponse) {
        if (resetClicked) {
            resetClicked = false

        }
        // A saved search goes to the rent list in DetailActivity. It also carries the saved model
        // and keeps the saved-search tag as "from".
        if (FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)) {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            intent.putExtra("model_list", mModelSavedList)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("from", FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)
            startActivity(intent)
        } else if (FROM.equals(FilterLocationActivity.FILTER_LOCATION.FILTER_LOCATION)) {
            // A location filter launch goes back to FilterLocationActivity with the sent city ids
            // and the category id.
            mModel = model
            val intent = Intent(context, FilterLocationActivity::class.java)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            intent.putExtra("model", mModel)
            intent.putIntegerArrayListExtra("cities_selected", getSelectedItemArray)
            intent.putExtra("category_id", category_id)
            intent.putExtra("input_filter", inputFilter)
            startActivity(intent)
        } else if (FROM.equals(HomeFragment.SIDE_DRAWER.SIDE_DRAWER)) {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("reset", resetClickedText)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            startActivity(intent)
        } else if (FROM.equals(SearchListFragment.SEARCHLIST.SEARCHLIST)) {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SEARCH_LIST)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("reset", resetClickedText)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            startActivity(intent)
        } else {
            mModel = model
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            intent.putExtra("model", mModel)
            intent.putExtra("input_filter", inputFilter)
            intent.putExtra("category_id", category_id)
            intent.putExtra("reset", resetClickedText)
            intent.putExtra("from", FILTERFRAGMENT.FILTERFRAGMENT)
            startActivity(intent)
        }
    }

    /**
     * Dismisses the location dialog, so mAlertDialog must already exist. It stores the chosen
     * location in the fields and preferences and requests its data, which arrives in
     * onCommonFilterSuccessLocation.
     */
    override fun clickedLocation(locationName: String, location_id: Int) {
        mAlertDialog.dismiss()
        selectedLocationName = locationName
        selectedLocationId = location_id
        ObjectFactory.getInstance(context).getAppPreferenceManager()
            .setLocationId(selectedLocationId)
        txt_location.setText(locationName)
        presenter!!.getCommonFilterLocation(selectedLocationId)
    }


    /**
     * Takes the first and last names as the area bounds: names "100" through "5000" give MinArea
     * 100.0 and MaxArea 5000.0. A non-numeric name throws NumberFormatException, and an empty list
     * throws on the index. The bars are not updated here.
     */
    override fun onAreaRangeSuccess(areaRangesItem: List<AreaRangesItem?>?) {
        areaRangeMaxValue = areaRangesItem!![areaRangesItem.size - 1]!!.areaRangeName!!
        areaRangeMinValue = areaRangesItem[0]!!.areaRangeName!!
        MaxArea = areaRangeMaxValue!!.toFloat()
        MinArea = areaRangeMinValue!!.toFloat()

    }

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
        // The category and its lists are stored first, because clickedProperty and the spinner
        // listener build adapters from these fields later.
        category_id = categoryId
        category_name = categoryName
        selectedCategory = true
        // A null show flag throws at these !!.
        isBathroomValueShow = isbathroomshow!!
        isBedroomValueShow = isbedroomshow!!
        isFurnishedValueShow = isfurnishedshow!!
        bathRoomItemList = bathroomsItem
        bedRoomItemList = bedroomItem
        furnishingItemList = furnishingItem

        // The bounds are the category's price range, which a saved search's restore ranges its
        // bar by.
        MinPrice = minPrice.toFloat()
        MaxPrice = maxPrice.toFloat()
        // If any call on the price bar throws IllegalArgumentException, the remaining price setup,
        // including the listener, is skipped and the method goes on to the area bar.
        try {
            rangeSeekbarPrice.setRange(minPrice.toFloat(), maxPrice.toFloat())
            rangeSeekbarPrice.setValue(minPrice.toFloat(), maxPrice.toFloat())
            // The labels use the display strings minPrices and maxPrices, while the range uses the
            // integer bounds.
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
                    if (isFromUser) {
                        // Drags update the fields and, truncated, the preferences that a normal
                        // Search reads: a right thumb at 2999.8 stores 2999.
                        this@FilterFragment.MaxPrice = rightValue
                        this@FilterFragment.MinPrice = leftValue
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

        // The bounds are the category's area range, which the search sends until a drag below
        // narrows it.
        MinArea = minArea.toFloat()
        MaxArea = maxArea.toFloat()
        // The area bar setup is not inside the try, so an exception from it ends clickedCategory
        // here.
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
        // Only the exact text "true" shows the section; each shown section gets a new adapter over
        // the lists stored above.
        if(isbedroomshow.equals("true")){
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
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
        // A category without property types hides the property type header and row.
        if (propertyTypeItem.size>0){
            txt_property.visibility = View.VISIBLE
            ll_property_type.visibility = View.VISIBLE
        }
        else{
            txt_property.visibility = View.GONE
            ll_property_type.visibility = View.GONE
        }

        // Only the first type stays selected and supplies propertyTypeId; an empty list leaves
        // propertyTypeId unchanged.
        for (i in propertyTypeItem.indices) {
        propertyTypeItem[i]!!.selected = false
        }
        // The first property type starts out selected
        if (propertyTypeItem.isNotEmpty()) {
            propertyTypeItem[0]!!.selected = true
            propertyTypeId = propertyTypeItem[0]!!.subCategoryId!!
        }
        // Preferences get the raw category bounds, which a normal Search reads until the user
        // drags.
        ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
        ObjectFactory.getInstance(context).appPreferenceManager.categoryName = category_name
        ObjectFactory.getInstance(context).appPreferenceManager.maxPrice = maxPrice
        ObjectFactory.getInstance(context).appPreferenceManager.minPrice = minPrice

        ObjectFactory.getInstance(context).appPreferenceManager.maxArea = maxArea
        ObjectFactory.getInstance(context).appPreferenceManager.minArea = minArea

        // Names are appended to propertyType, so the spinner also lists names from earlier
        // categories, with repeats removed by toSet.
        for (item in propertyTypeItem) {

            this@FilterFragment.propertyType.add(

                item?.propertyType.toString()
            )
        }
        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException.
        propertyItemType = propertyTypeItem as ArrayList<PropertyTypeItem>
        Log.e("PROPERTY", "onCommonFilterSuccess: " + propertyItemType)

            val spinnerAdapter =
                ArrayAdapter(
                    context!!,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.propertyType.toSet().toMutableList()
                )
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
    }

    /**
     * Runs from setDataWithoutPropId and as a FilterClickInterface callback. It stores the type id
     * and flags, writes the id to preferences, and shows each section whose flag is "true" using
     * the lists clickedCategory stored, so clickedCategory must have run first.
     */
    override fun clickedProperty(
        property_id: Int,
        propertyTypeItem: List<PropertyTypeItem?>,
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
        if (isBedroom == "true") {
            rooms_txt.visibility = View.VISIBLE
            recycleViewRooms.visibility = View.VISIBLE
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

/**
 * Adds the id to the shared list and writes the whole list to preferences; a repeated id is added
 * again, so the list can hold it twice.
 */
override fun clickedBedroom(
bedRangeId: Int?) {
    SelectedBedRoomIds.add(bedRangeId!!)
    Log.e("CLICKEDBEDROOMS", "clickedBedroom: " + SelectedBedRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBedroomIds(SelectedBedRoomIds)
}

/**
 * remove on a MutableList<Int> takes an element, not an index, so this removes the first
 * occurrence of the id value; an id that is not in the list changes nothing.
 */
override fun unClickedBedroom(bedRangeId: Int?) {
    SelectedBedRoomIds.remove(bedRangeId!!)
    Log.e("UNCLICKEDBEDROOMS", "unClickedBedroom: " + SelectedBedRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBedroomIds(SelectedBedRoomIds)
}

/**
 * Same as clickedBedroom, for the shared bathroom id list.
 */
override fun clickedBathroom(bathRoomId: Int?) {
    SelectedBathRoomIds.add(bathRoomId!!)
    Log.e("CLICKEDBATHROOMSROOMS", "clickedBathroomsroom: " + SelectedBathRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBathroomIds(SelectedBathRoomIds)
}

/**
 * Same as unClickedBedroom: it removes the first occurrence of the bathroom id value and saves the
 * list.
 */
override fun unClickedBathroon(bathRoomId: Int?) {
    SelectedBathRoomIds.remove(bathRoomId!!)
    Log.e("UNCLICKEDBATHROOMSROOMS", "unClickedBathrooms: " + SelectedBathRoomIds)
    ObjectFactory.getInstance(context).appPreferenceManager.setBathroomIds(SelectedBathRoomIds)
}

/**
 * Keeps only the last furnishing id, which a normal Search sends; a null id throws at the !!.
 */
override fun clickedFurnishedStatus(
furnishedRangeId: Int?) {
furnishedId = furnishedRangeId!!
ObjectFactory.getInstance(context).appPreferenceManager.setFurnishingId(
furnishedId)
}
/**
 * Removes the city chip at position from listOfCity and, when the index is in range, the same
 * index from selectedItems, then redraws the chips and the dialog list.
 */
override fun removeButtonClick(value: String, position: Int) {
try {
getSelectedItemArray.clear()
    selectedItemsId.clear()
listOfCity.removeAt(position)
// selectedItems can be shorter than listOfCity, for example after a saved-search restore fills
// listOfCity alone, so the index is checked first.
if (position <= selectedItems.size - 1) {
selectedItems.removeAt(position)
}
val selectedIdsJson = Gson().toJson(selectedItemsId)
ObjectFactory.getInstance(context).appPreferenceManager.setSelectionLocationId(selectedIdsJson)
ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()
selectedCityAdapter.refreshList(listOfCity)
// The dialog list is refreshed only when the dialog has filled cityItemList at least once.
if (cityItemList.size > 0)
locationSuggestionAdapter.refreshData(cityItemList, selectedItems)
} catch (e: NumberFormatException) {
}
}

    // Selects the drawer's category and sub-category, fills the property type spinner and
    // shows or hides the bedroom, bathroom and furnishing sections for the selected type.
    private fun setDataSideMenu(data: List<FilterItemList?>)
    {
        // First pass: each category matching drawercategoryId is selected and runs
        // clickedCategory, which selects its first type.
        for ((pos, sidelist) in data.withIndex()) {
            if (sidelist != null) {
                if (sidelist.categoryId == drawercategoryId) {
                    data[pos]!!.selected=true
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

        for ((pos, sidelist) in data.withIndex()) {
            if (drawercategoryId == sidelist!!.categoryId) {
                // Second pass: the type whose subcategory id equals drawersubcategoryId ends
                // selected and every other one deselected, undoing clickedCategory's first-type
                // pick. With ids [5, 9] and subcategory 9, the selection goes from [true, false]
                // to [false, true].
                for ((i, item) in data[pos]!!.categorydetails!![0]!!.propertyType!!.withIndex()) {
                    if (drawersubcategoryId == item?.subCategoryId) {
                        data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.selected=true
                        propertyTypeId =
                            data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.subCategoryId!!
                        // The loop variable shadows the parameter data, but the range expression
                        // is evaluated against the parameter before the shadowing name applies.
                        for (data in data[pos]!!.categorydetails!![0]!!.propertyType!!) {
                            propertyType.add(data?.propertyType.toString())
                        }
                        propertyItemType = data[pos]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>

                        Log.e("PROPERTY", "onCommonFilterSuccess: " + propertyItemType)
                        val adapterType = ArrayAdapter(
                            context!!,
                            R.layout.support_simple_spinner_dropdown_item,
                            propertyType.toSet().toMutableList()
                        )
                        rootView!!.findViewById<Spinner>(R.id.spinner_property_type).setAdapter(adapterType)

                        propertyTypeFilterAdapter = PropertyTypeFilterAdapter(
                            context!!,
                            data[pos]!!.categorydetails!![0]!!.propertyType!!,
                            this
                        )

                        // Visibility here follows the matched type's own flags.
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
                            val llm = LinearLayoutManager(context)
                            llm.orientation = LinearLayoutManager.HORIZONTAL
                            recycleViewRooms.layoutManager = llm
                            recycleViewRooms.adapter = bedroomsAdapter
                        }else{
                            rooms_txt.setVisibility(View.GONE)
                            recycleViewRooms.setVisibility(View.GONE)
                        }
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
                        if (data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.isfurnished
                                .equals("true")
                        ) {
                            furnishingStatusTxt.setVisibility(View.VISIBLE)
                            recycleViewFurnishingStatus.setVisibility(View.VISIBLE)
                            // furnishingItemList holds the category's furnishing list, stored by
                            // clickedCategory above.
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
                        data[pos]!!.categorydetails!![0]!!.propertyType!![i]!!.selected=false
                    }
                }
            }
        }
    }

    /**
     * These FilterView and click callbacks take no action on this screen.
     */
    override fun onBedRangeSuccess(bedRangeList: List<BedRange>?) {
    }

    override fun onFurnishingrangeStatus(furnishingStatus: List<FurnishingStatus>?) {
    }

    override fun onError(message: String?) {
    }

    override fun onStatusError(model: CommonFilterResponse) {
    }

    override fun clickCategories() {
    }

    override fun clickedCityItem(isSelected: Boolean) {
    }
}
