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
import com.dorverel.qfinder.adapter.SelecetedCityAdapter
import com.dorverel.qfinder.adapter.spinner_adapter.SpinnerCategories
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.rentlist.FilterResultListFragment
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.BedRoomsItem
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaygoo.widget.RangeSeekBar
import java.lang.reflect.Type

/**
 * This is the filter screen. It implements the adapters' click callbacks, the city list's location
 * callback, a TextWatcher and the spinner's item callback, so every selection control reports back
 * here.
 */
class FilterFragment : MvpFragment<FilterPresenter>(), FilterView, FilterClickInterface,LocationClickInterface,
    TextWatcher, SpinnerCategories.clickItem {
    lateinit var ll_property_type: ConstraintLayout
    lateinit var categoriesFilterAdapter: CategoriesFilterAdapter
    lateinit var txt_property:TextView
    private var category_id = 0
    private var priceVarientValue: String? = null
    private var rootView: View? = null
    lateinit var recyclerViewSeletedCity: RecyclerView
    lateinit var selectedCityAdapter: SelecetedCityAdapter
    lateinit var categoryRecyclerView: RecyclerView
    lateinit var rangeSeekbarPrice: RangeSeekBar
    lateinit var seekbar_area: RangeSeekBar
    private var MaxPrice = 0f
    private var MinPrice: Float = 0f
    private var MaxArea: Float = 0f
    private var MinArea: Float = 0f
    private var MinAreaRange: Float = 0f
    private var MaxAreaRange: Float = 0f
    var selectedCategory = false
    lateinit var propertyTypeFilterAdapter: PropertyTypeFilterAdapter
    lateinit var furnishedRangeAdapter: FurnishedRangeAdapter
    /**
     * These are ids of the cities chosen for the search.
     */
    var selectedItemsId = ArrayList<Int>()//to add seletedLoc id
    /**
     * These are city ids read back from preferences to mark earlier picks.
     */
    var getSelectedItemArray = ArrayList<Int>()//to showback seleted loc
    var resetClicked = false

    lateinit var bathroomsAdapter: BathroomsAdapter
    lateinit var bedroomsAdapter : BedroomsAdapter
    var bedRoomItemList: List<BedRoomsItem> = ArrayList()

    /**
     * -1 means no subcategory came from the side drawer.
     */
    var drawersubcategoryId : Int = -1


    private var listOfCity: List<String> = ArrayList()

    /**
     * This names the screen that opened the filter and picks the branch in onCommonFilterSuccess.
     */
    private var FROM: String?= null

    // for filter with previous saved data
    lateinit var furnishingStatusTxt: TextView
    lateinit var bathroom_text: TextView
    lateinit var rooms_txt: TextView
    lateinit var recycleViewRooms : RecyclerView
    lateinit var recycleViewBathrooms : RecyclerView
    lateinit var recycleViewPropertyType: RecyclerView
    private var propertyTypeId = 0
    lateinit var isBathroomValueShow: String
    lateinit var isBedroomValueShow: String
    lateinit var isFurnishedValueShow: String
    lateinit var recycleViewFurnishingStatus: RecyclerView

    // from filter result list
    private var mModelSavedList: SavedListItem = SavedListItem()
    private var fragment: String? = null
    private lateinit var mModel: FilterResponse

    /**
     * Set on each response; any earlier access throws.
     */
    lateinit var mDataItem: CommonFilterResponse

    var propertyType = ArrayList<String>()
    private var propertyItemType = ArrayList<PropertyTypeItem>()

    /**
     * These lists live in the companion object, so they are shared by every FilterFragment
     * instance and outlive a single fragment. The default branch clears them; the saved-list
     * branch replaces them with the saved search's lists; other branches keep whatever earlier
     * screens left.
     */
    companion object {
        private var SelectedBedRoomIds = ArrayList<Int>()
        private var SelectedBathRoomIds = ArrayList<Int>()
    }

    /**
     * Fills the whole filter screen from the common-filter response. It needs data[0] with
     * categorydetails[0]; an empty list or a missing field throws on the first !! or index. FROM
     * picks the source: side drawer, saved result list, location picker, or the default
     * first-category setup.
     */
    override fun onCommonFilterSuccess(dataItem: CommonFilterResponse) {
        mDataItem = dataItem
        // The price prefix comes from the first category only and is placed before every price
        // label, as in "P 1500".
        priceVarientValue = dataItem.data!![0]!!.categorydetails!![0]!!.priceVarient!!
        isFurnishedValueShow = dataItem.data!![0]!!.isfurnishedshow.toString()
        isBathroomValueShow = dataItem.data!![0]!!.isbathroomshow.toString()
        isBedroomValueShow = dataItem.data!![0]!!.isbedroomshow.toString()

        // On a reset, resetFilter runs and the flag is cleared so the next response takes the
        // normal path. MaxPrice becomes 0, while MinPrice and both area bounds keep their previous
        // values. No bounds are written to preferences on this path.
        if (resetClicked){
            resetFilter(dataItem)
            resetClicked = false
            MaxPrice = 0f
        }else{
            MaxPrice = dataItem.data!![0]!!.categorydetails!![0]!!.maxPrice!!.toFloat()
            MinPrice = dataItem.data!![0]!!.categorydetails!![0]!!.minPrice!!.toFloat()
            MaxArea = dataItem.data!![0]!!.categorydetails!![0]!!.maxArea!!.toFloat()
            MinArea = dataItem.data!![0]!!.categorydetails!![0]!!.minArea!!.toFloat()
            ObjectFactory.getInstance(context).appPreferenceManager.maxPrice = MaxPrice.toInt()
            ObjectFactory.getInstance(context).appPreferenceManager.minPrice = MinPrice.toInt()
            // The area preferences take MinAreaRange and MaxAreaRange, not MinArea and MaxArea
            // read just above. Both are truncated to Int, so 1250.9 is stored as 1250.
            ObjectFactory.getInstance(context).appPreferenceManager.maxArea = MaxAreaRange.toInt()
            ObjectFactory.getInstance(context).appPreferenceManager.minArea = MinAreaRange.toInt()
        }
        // The unchecked cast fails if bedRooms is null.
        bedRoomItemList = mDataItem.data!![0]!!.categorydetails!![0]!!.bedRooms as List<BedRoomsItem>

        // The fragment itself is passed to the adapters as FilterClickInterface, so item clicks
        // come back to this class.
        val fci = this@FilterFragment

        categoriesFilterAdapter = CategoriesFilterAdapter(context!!, dataItem.data, fci)

        // This is written before the branches, so it holds category_id from the previous response
        // or 0. Only some branches below store categoryId again.
        ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
        val recyclerLayoutManager = LinearLayoutManager(context)
        recyclerLayoutManager.orientation = RecyclerView.HORIZONTAL
        categoryRecyclerView.layoutManager = recyclerLayoutManager
        categoryRecyclerView.adapter = categoriesFilterAdapter

        // The listener is registered again on every response. Only user drags (isFromUser) write
        // bounds and labels, so the setValue calls further down never overwrite the stored prices.
        rangeSeekbarPrice.setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                if (isFromUser) {
                    setMaxPrice(rightValue)
                    setMinPrice(leftValue)
                    // toInt truncates toward zero. A thumb at 1500.8 stores 1500 and, with prefix
                    // P, shows "P 1500".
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
                    setMaxArea(rightValue)
                    setMinArea(leftValue)

                    var maxAreaLoop = rightValue.toInt()
                    var minAreaLoop = leftValue.toInt()
                    ObjectFactory.getInstance(context).appPreferenceManager.maxArea =maxAreaLoop
                    ObjectFactory.getInstance(context).appPreferenceManager.minArea = minAreaLoop
                    seekbar_area.setLeftProgressDescription("sqft" + " " + minAreaLoop.toString())
                    seekbar_area.setRightProgressDescription("sqft" + " " + maxAreaLoop.toString())
                }
            }
        })

        txt_property.visibility = View.VISIBLE
        ll_property_type.visibility = View.VISIBLE

        // FROM must be assigned before any response arrives; a null FROM throws here. A
        // drawersubcategoryId of -1 means the drawer passed no subcategory.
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
                // This branch runs only when the saved search has cities; a null cityName throws
                // on the check above.
                recyclerViewSeletedCity.visibility = View.VISIBLE
                // These as-casts do not copy. The fragment and the companion lists now share the
                // saved model's lists, so later selection changes are visible through
                // mModelSavedList too.
                listOfCity = mModelSavedList.cityName as MutableList<String>
                selectedItemsId = mModelSavedList.searchParams!!.cityId as ArrayList<Int>
                SelectedBathRoomIds = mModelSavedList.searchParams!!.bathrooms as ArrayList<Int>
                SelectedBedRoomIds = mModelSavedList.searchParams!!.rooms as  ArrayList<Int>
                val gson = Gson()
                // The ids go through preferences as JSON and are read straight back, so the stored
                // value and getSelectedItemArray agree. For example, [3, 7] is stored as "[3,7]"
                // and parses back to [3, 7].
                ObjectFactory.getInstance(context).appPreferenceManager.clearSelectedLocationId()
                val locationId = gson.toJson(selectedItemsId)
                ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId =
                    locationId
                var locationIDs = ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId
                val type: Type = object :
                    TypeToken<List<Int?>?>() {}.type
                getSelectedItemArray = gson.fromJson(locationIDs, type)

                // The selected-city adapter gets the fragment as LocationClickInterface for city
                // clicks.
                recyclerViewSeletedCity.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) as RecyclerView.LayoutManager?
                selectedCityAdapter = SelecetedCityAdapter(requireContext(), this@FilterFragment)
                selectedCityAdapter.refreshList(listOfCity)
                recyclerViewSeletedCity.adapter = selectedCityAdapter
                category_id = dataItem.data!![0]!!.categoryId!!
                ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                    dataItem.data!![0]!!.categoryName
                selectedCategory = true
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                for (item in SelectedBedRoomIds){
                    dataItem.data!![item]!!.selected = true
                }
                for (item in SelectedBathRoomIds){
                    dataItem.data!![item]!!.selected = true
                }
                // propertyType is a field that is only ever appended to, so repeated responses or
                // repeated matches add the same names again. The toSet() below removes repeats and
                // keeps first-seen order: ["A","B","A"] becomes ["A","B"]. A null item adds the
                // text "null".
                for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                    propertyType.add(item?.propertyType.toString())
                }
                // The cast needs the response list to be an ArrayList; any other List type throws
                // ClassCastException.
                propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
                val adad = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                    propertyType.toSet().toMutableList())
                // rootView must be set before the response arrives; a null rootView throws here.
                val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                spPropertyType.adapter = adad
                propertyTypeFilterAdapter =
                    PropertyTypeFilterAdapter(context!!, dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!,fci )
                propertyTypeId = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.subCategoryId!!
                dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!![0]!!.selected = true
                // Every argument is unwrapped with !!, so any missing detail in the first category
                // throws before clickedCategory runs.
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
                // This path marks both the first category and its first property type as selected,
                // then builds the sections from that first property type.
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
                val adad = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                    propertyType.toSet().toMutableList())
                val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                spPropertyType.adapter = adad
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
                // Only the exact string "true" shows a section; any other value hides it.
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
                    // A category matches by name only. The name, property types and max price come
                    // from the matched entry; the remaining details passed to clickedCategory come
                    // from the first entry.
                    if (item.categoryName == mModelSavedList.categoryName){
                        dataItem.data.get(index)!!.setSelected(true)
                        category_id = dataItem.data!![index]!!.categoryId!!
                        ObjectFactory.getInstance(context).appPreferenceManager.categoryId = category_id
                        ObjectFactory.getInstance(context).appPreferenceManager.categoryName =
                            dataItem.data!![index]!!.categoryName
                        clickedCategory(
                            dataItem.data!![index]!!.categoryName!!,
                            category_id,
                            dataItem.data!![index]!!.categorydetails!![0]!!.propertyType!!,
                            dataItem.data!![0]!!.categorydetails!![0]!!.bathrooms!!,
                            dataItem.data!![0]!!.categorydetails!![0]!!.bedRooms!!,
                            dataItem.data!![0]!!.categorydetails!![0]!!.furnishing!!,
                            dataItem.data!![index]!!.categorydetails!![0]!!.maxPrice!!,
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
            }
            //property type
            dataItem.data!!.forEachIndexed { indexPropertyType, propertyTypeItem ->
                if (mModelSavedList.categoryName == propertyTypeItem!!.categoryName){
                    // Only property types whose name equals the saved one become selected; all
                    // others in that category are cleared. With several matches, propertyTypeId
                    // ends on the last match's subCategoryId, and the spinner and adapter are
                    // rebuilt for each match.
                    propertyTypeItem.categorydetails!![0]!!.propertyType!!.forEachIndexed { index, item ->
                        if (mModelSavedList.propertyType == item?.propertyType) {
                            dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!![index]!!.selected = true
                            propertyTypeId = dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!![index]!!.subCategoryId!!
                            for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                                propertyType.add(item?.propertyType.toString())
                            }
                            propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
                            Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
                            val adad = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                                propertyType.toSet().toMutableList())
                            val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                            spPropertyType.adapter = adad
                            propertyTypeFilterAdapter =
                                PropertyTypeFilterAdapter(context!!, dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!!,fci )
                        } else {
                            dataItem.data!![indexPropertyType]!!.categorydetails!![0]!!.propertyType!![index]!!.selected =
                                false
                        }

                    }
                }
            }
            // This runs after the category and property-type restore for both saved-list
            // sub-branches. It rebuilds the three sections from the first entry, replacing
            // adapters made above.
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
                val savedMinPrice = mModelSavedList.searchParams!!.priceFrom!!.toInt()
                val saveMaxPrice = mModelSavedList.searchParams!!.priceTo!!.toInt()
                val savedMinArea = mModelSavedList.searchParams!!.properySizefrom!!.toInt()
                val savedMaxArea = mModelSavedList.searchParams!!.properySizeto!!.toInt()
                // The range comes from this response's MinPrice and MaxPrice, and the saved bounds
                // are placed inside it. The saved values pass through toInt before display.
                rangeSeekbarPrice.setRange(MinPrice, MaxPrice)
                rangeSeekbarPrice.setValue(savedMinPrice.toFloat(), saveMaxPrice.toFloat())
                rangeSeekbarPrice.setLeftProgressDescription(priceVarientValue + " " + savedMinPrice.toString())
                rangeSeekbarPrice.setRightProgressDescription(priceVarientValue + " " + saveMaxPrice.toString())

                seekbar_area.setRange(MinArea, MaxArea)
                seekbar_area.setValue(savedMinArea.toFloat(), savedMaxArea.toFloat())
                seekbar_area.setLeftProgressDescription("SQM" + " " + savedMinArea.toString())
                seekbar_area.setRightProgressDescription("SQM" + " " + savedMaxArea.toString())
            } else {
                // With no saved search, both thumbs sit at the ends of the range and the labels
                // show the truncated bounds.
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
            // fragment must be non-null here. The restore below runs only when it equals
            // "FilterFragment" exactly.
            if (fragment!!.equals("FilterFragment")) {
                // any failure while restoring the previous selection leaves the rest as it is
                try {
                    //Categories
                    mModel.data!!.forEach {
                        if (it != null) {
                            val get_categoryName = it.categoryName
                            dataItem.data!!.forEach { item ->
                                if (item!!.categoryName == get_categoryName){
                                    item.setSelected(true)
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
                            // propertyID is compared as text with the property-type name. A null
                            // propertyID becomes "null" and selects nothing unless a type carries
                            // that name.
                            val get_propertyType = it.propertyID.toString()
                            dataItem.data!!.forEach { item ->
                                if (item!!.categoryName == get_categoryName){
                                    item.categorydetails!![0]!!.propertyType!!.forEachIndexed { index, propertyTypeItem ->
                                        if (get_propertyType == propertyTypeItem?.propertyType) {
                                            item.categorydetails!![0]!!.propertyType!![index]!!.selected = true
                                        }
                                    }
                                }
                            }
                        }
                    }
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
                // This matches the default setup, except that the shared bedroom and bathroom ids
                // are not cleared.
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
                val adad = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                    propertyType.toSet().toMutableList())
                val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
                spPropertyType.adapter = adad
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
            // The default open selects the first category and its first property type.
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
            // The first category is also marked selected so the category list shows it chosen.
            dataItem.data!![0]!!.selected = true

            //spinner
            for (item in dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!!) {
                propertyType.add(item?.propertyType.toString())
            }
            propertyItemType = dataItem.data!![0]!!.categorydetails!![0]!!.propertyType!! as ArrayList<PropertyTypeItem>
            Log.e("PROPERTY", "onCommonFilterSuccess: $propertyItemType",)
            val adad = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item,
                propertyType.toSet().toMutableList())
            val spPropertyType = rootView!!.findViewById<Spinner>(R.id.spinner_property_type)
            spPropertyType.adapter = adad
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
            // The clear comes after clickedCategory, so only the plain-open path starts with no
            // bedroom or bathroom picks. The side-drawer and location paths keep the shared ids.
            SelectedBathRoomIds.clear()
            SelectedBedRoomIds.clear()
        }

        // This stores whatever propertyTypeId the branches left, including a value from an earlier
        // response if no branch set it.
        ObjectFactory.getInstance(context).appPreferenceManager.propertyId = propertyTypeId

        val recyclerLayoutManagerProperty = LinearLayoutManager(context)
        recyclerLayoutManagerProperty.orientation = RecyclerView.HORIZONTAL
        recycleViewPropertyType.layoutManager = recyclerLayoutManagerProperty
        // propertyTypeFilterAdapter is lateinit; every path must have assigned it by here, or
        // UninitializedPropertyAccessException is thrown.
        recycleViewPropertyType.adapter = propertyTypeFilterAdapter

        // These category-level show flags run after every branch and override the
        // per-property-type visibility chosen above. Whatever a branch decided, the bedroom,
        // bathroom and furnishing sections end up shown only when the first category's flag is
        // exactly "true". Each shown section also gets a fresh adapter here, replacing any built
        // earlier.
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

}
