/*
 * Shows a paged list of property search results and lets the user sort, save, filter, favourite
 * and contact listings, in one of several modes picked by the "from" argument. onViewCreated binds
 * the views, restores the stored city selection, then builds a FilterInputNew query for the mode
 * and hands it to the presenter. Pages come back through onFilterResultSuccess, which fills
 * RentListAdapter and advances the fromm offset. A scroll to the bottom calls searchResultsLoad
 * for the next page, reusing fromm and the sortKey set by the sort handlers, and picking a sort
 * zeroes fromm so the list starts over. The mode fields (FROM, inputFilter, mModelSavedList, the
 * drawer ids and getSelectedItemArray) are shared by the first load, paging, sorting, saving and
 * the filter button, so each of these must find them as the first load left them.
 */
package com.dorverel.qfinder.fragment.rentlist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.RentListAdapter
import com.dorverel.qfinder.adapter.SavedListFilterAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.filter.FilterFragment
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.fragment.save.SavedListFragment
import com.dorverel.qfinder.fragment.search_list.SearchListFragment
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.dorverel.qfinder.model.api.update_filter_result_list.UpdateSavedtListResponse
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.input.FilterInputSave
import com.dorverel.qfinder.model.input.FilterInputSort
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import lucifer.org.snackbartest.Icon

/**
 * Acts both as the presenter's view, receiving loader, error and result callbacks, and as the
 * adapter's row listener, receiving like, unlike, open, call and email taps.
 */
class FilterResultListFragment : MvpFragment<FilterResultListPresenter>(), FilterResultListView,
    FilterResultInterface {

    /**
     * Mode key from the "from" argument, compared with the constants of SavedListFragment,
     * HomeFragment, SearchListFragment, FilterFragment and this class. A missing argument turns
     * into the text "null" through toString(), which matches no constant and so takes the last
     * branch of onViewCreated.
     */
    var FROM ="";
    /**
     * Request code passed with the CALL_PHONE permission request in hasCallingPermision.
     */
    val REQ_CODE_CALL = 100
    /**
     * Set in onCreateView and read with !! by init, so init must only run after the layout has
     * been inflated.
     */
    private var rootView: View? = null
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var rv_rentList: RecyclerView
    lateinit var txt_results: TextView
    lateinit var txt_sort: TextView
    lateinit var txt_filter: TextView
    lateinit var txt_save: TextView
    lateinit var txt_title: TextView
    lateinit var backArrow: ImageView
    lateinit var ll_no_search_list: LinearLayout
    private var savedItem: List<SavedListItem> = ArrayList()
    private var modelResponse: FilterResponse? = null
    /**
     * Rows handed in through the "model" argument. They give the result count shown before the
     * first response arrives, and in the saved-and-edited mode they also set the starting fromm.
     */
    private var filterResultListItem: List<FilterResultListItem> = ArrayList()

    /**
     * Key this screen puts under "from" when it opens the filter page for a saved search;
     * onViewCreated and searchResultsLoad compare FROM with the same value to pick the
     * saved-and-edited mode.
     */
    object FILTERRESULTSAVE{
        var FILTERRESULTSAVE ="FilterResultListFragment"
    }

    /**
     * Category and sub-category ids from the side drawer, read from "categoryId" and
     * "subcategoryid", with -1 and 0 as the defaults when an argument is absent. Every drawer-mode
     * query, save and sort sends them as strings.
     */
    var drawercategoryId = -1
    var drawersubcategoryId = 0
    var categoryId = -1
    var subcategory_name: String = ""
    lateinit var save_name: String
    lateinit var rentListAdapter: RentListAdapter
    lateinit var savedListFilterAdapter: SavedListFilterAdapter
    /**
     * Held so that onAddSavedSuccess and onUpdateSavedSuccess can dismiss the save dialog; both
     * use !!, so they expect showSaveAlert to have created it.
     */
    var mAlertDialog: AlertDialog? = null
    /**
     * Selected city ids, sent as city_id. init fills the list from the stored preference when it
     * is empty. The side drawer and reset paths clear it first, so those queries go out with an
     * empty city list.
     */
    var getSelectedItemArray: ArrayList<Int> = ArrayList()
    private lateinit var mModel: FilterResponse
    /**
     * Saved search passed under "model" or "model_list". Only the two saved modes assign it, so
     * reading it in any other mode throws UninitializedPropertyAccessException.
     */
    lateinit var mModelSavedList : SavedListItem

    /**
     * Current search criteria. The field stays an empty FilterInputNew until a mode replaces it,
     * either from the "input_filter" argument or, on reset, with the defaults built in
     * onViewCreated. Saves and the last sort branch copy their fields from it.
     */
    var inputFilter = FilterInputNew()
    /**
     * Paging offset for the next request. It starts at 0, grows by the rows of each non-empty page
     * and goes back to 0 when a sort is picked.
     */
    private var fromm = 0
    /**
     * The sort picked from the sort menu, sent again with the next pages; null until one is picked.
     */
    private var sortKey: String? = null
    /**
     * Name of the saved search, taken from the saved item in both saved modes.
     */
    var savedName: String? = null
    var updatedCities = false
    /**
     * Value of the "reset" argument. When it is true, the last branch of onViewCreated and
     * filter-mode paging build the query from the stored category and property ids instead of from
     * "input_filter".
     */
    var resetClickedtxt = false


    override fun createPresenter(): FilterResultListPresenter {
        return FilterResultListPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container and kept in rootView so init can look up the
        // views.
        rootView = inflater.inflate(R.layout.fragment_search, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must come first, because the mode branches below write to txt_save, txt_results and
        // rentListAdapter, which only exist once init has bound them. onClick likewise sets
        // listeners on those bound views.
        init()
        onClick()
        FROM = arguments?.getString("from").toString()
        // The !! throws when no arguments bundle was set, so every entry to this screen must pass
        // one. A bundle without "reset" reads as false.
        resetClickedtxt = arguments?.getBoolean("reset")!!
        // As with FROM, a missing "category_name" becomes the text "null", and the side drawer
        // mode then shows that as the title.
        subcategory_name = arguments?.getString("category_name").toString()
        drawercategoryId = arguments!!.getInt("categoryId", -1)
        drawersubcategoryId = arguments!!.getInt("subcategoryid", 0)
        categoryId = arguments!!.getInt("category_id", -1)

        // Opened from the saved searches list: the query is rebuilt from the saved item's search
        // params and sent with a pricelow sort, offset 0 and page size 10.
        if (FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            mModelSavedList = arguments?.getParcelable("model") as SavedListItem
            savedName = mModelSavedList.saveName

            Log.e("TEST", "SAVED: WORKING HERE SAVED FRAGMENT " )
            // Any missing search param makes a !! throw NullPointerException. It is caught below,
            // so only a log line is written and no request is sent, while the button already reads
            // "Update".
            try {
                txt_save.setText("Update")

                var fin = FilterInputNew()
                fin.setCategoryId(mModelSavedList.getSearchParams()!!.getCategoryId()!!.toString())
                fin.setIsFurnished((mModelSavedList.getSearchParams()!!.isFurnished()!!))
                fin.setPropertyType(mModelSavedList.getSearchParams()!!.getPropertyType()!!.toString())
                fin.setPriceFrom((mModelSavedList.getSearchParams()!!.getPriceFrom()!!))
                fin.setPriceTo((mModelSavedList.getSearchParams()!!.getPriceTo())!!.toString())

                // If setting rooms or bathrooms throws NumberFormatException, that field stays at
                // the FilterInputNew default and the rest of the query still goes out.
                try {
                    fin.setRooms((mModelSavedList.getSearchParams()!!.getRooms()))
                }catch (e:NumberFormatException){

                }
                try {
                    fin.setBathrooms((mModelSavedList.getSearchParams()!!.getBathrooms()))

                }catch (e:NumberFormatException){

                }

                fin.setProperySizefrom((mModelSavedList.getSearchParams()!!.getProperySizefrom()!!))
                fin.setProperySizeto((mModelSavedList.getSearchParams()!!.getProperySizeto()!!))
                try {
                    // A user id that is not a number leaves the query's user id at its default
                    // instead of stopping the load.
                    val savedUserId = Integer.parseInt(mModelSavedList.getSearchParams()!!.getUserId()!!)
                    fin.setUserId((savedUserId))
                }catch (e:NumberFormatException){

                }
                fin.setSort("pricelow")
                fin.setCity_id((mModelSavedList.getSearchParams()!!.getCityId()))
                fin.setFromm(0)
                fin.setCount(10)

                presenter!!.getFilterResultFromSave(fin)

            }catch (e:NullPointerException){
                Log.e("CATCH", "SAVEDFRAGMENT: "+e.message )
            }


        }else if (FROM==FILTERRESULTSAVE.FILTERRESULTSAVE){
            Log.e("TEST", "FILTERRESULTSAVE: WORKING HERE FILTERRESULTSAVE " )
            txt_save.setText("Update")
            mModelSavedList = arguments?.getParcelable("model_list") as SavedListItem
            // Here the FilterResponse comes under "model" and the saved item under "model_list",
            // while the saved list mode reads the saved item from "model".
            mModel = arguments?.getParcelable("model") as FilterResponse
            inputFilter = arguments!!.getSerializable("input_filter") as FilterInputNew
            savedName = mModelSavedList.saveName
            // The adapter list is still empty at this point, because init created the adapter with
            // an empty list, so appending has the same effect as setting.
            rentListAdapter.getRentListItem()!!.addAll(mModel.getData()!!)
            rentListAdapter.notifyDataSetChanged()
            filterResultListItem = mModel.getData() as List<FilterResultListItem>
            // The next page starts after the rows handed in.
            fromm = filterResultListItem.size
            if (filterResultListItem.isEmpty()){
                txt_results.text = "No Results"
                ll_no_search_list!!.visibility = View.VISIBLE
                txt_save.visibility =View.GONE
                txt_sort.visibility =View.GONE
            }else{
                txt_results.text = "${filterResultListItem.size} Results"
            }
        }else if(FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
            getSelectedItemArray.clear()
            var fin = FilterInputNew()
            fin.setCategoryId(drawercategoryId.toString())
            fin.setIsFurnished("")
            fin.setPropertyType(drawersubcategoryId.toString())
            fin.setPriceFrom("")
            fin.setPriceTo("")
            fin.setRooms(ArrayList())
            fin.setBathrooms(ArrayList())
            fin.setProperySizefrom("")
            fin.setProperySizeto("")
            fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            fin.setSort("")
            fin.setCity_id(getSelectedItemArray)
            fin.setFromm(0)
            fin.setCount(10)
            presenter!!.getFilterResultListFromSideDrawer(fin)


        }else if (FROM==SearchListFragment.SEARCHLIST.SEARCHLIST){
            mModel = arguments?.getParcelable("model") as FilterResponse
            inputFilter = arguments!!.getSerializable("input_filter") as FilterInputNew
            var fin = FilterInputNew()
            fin.setCategoryId(inputFilter.categoryId)
            fin.setIsFurnished(inputFilter.isFurnished)
            fin.setPropertyType(inputFilter.propertyType)
            fin.setPriceFrom(inputFilter.priceFrom)
            fin.setPriceTo(inputFilter.priceTo)
            fin.setRooms(inputFilter.rooms)
            fin.setBathrooms(inputFilter.bathrooms)
            fin.setProperySizefrom(inputFilter.properySizefrom)
            fin.setProperySizeto(inputFilter.properySizeto)
            fin.setUserId(ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId)
            fin.setSort("pricelow")
            fin.setCity_id(getSelectedItemArray)
            fin.setFromm(0)
            fin.setCount(10)
            presenter!!.getFilterResult(fin)
            // This count comes from the rows handed in. It stays until a non-empty response
            // replaces it with the server count in onFilterResultSuccess.
            filterResultListItem = mModel.getData()!!
            // Picks the wording by row count: 1 row gives "1 Result", none gives "No Results" and
            // hides save and sort, and 7 rows give "7 Results".
            if(filterResultListItem.size==1){
                txt_results.text = "${filterResultListItem.size} Result"

            }else if (filterResultListItem.isEmpty()){
                txt_results.text = "No Results"
                ll_no_search_list!!.visibility = View.VISIBLE
                txt_save.visibility =View.GONE
                txt_sort.visibility =View.GONE
            }else{

                txt_results.text = "${filterResultListItem.size} Results"
            }

        }
        else{

            // Reset from the filter page: the query uses the stored category and property ids with
            // every other criterion blank. inputFilter keeps this query, so later saves and sorts
            // use the same defaults.
            if(resetClickedtxt){
                getSelectedItemArray.clear()
                var fin = FilterInputNew()
                fin.setCategoryId(ObjectFactory.getInstance(context).appPreferenceManager.categoryId.toString())
                fin.setIsFurnished("")
                fin.setPropertyType(ObjectFactory.getInstance(context).appPreferenceManager.propertyId.toString())
                fin.setPriceFrom("")
                fin.setPriceTo("")
                fin.setRooms(ArrayList())
                fin.setBathrooms(ArrayList())
                fin.setProperySizefrom("")
                fin.setProperySizeto("")
                fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
                fin.setSort("")
                fin.setCity_id(getSelectedItemArray)
                fin.setFromm(0)
                fin.setCount(10)
                inputFilter = fin
                presenter!!.getFilterResultListFromSideDrawer(fin)
            }
            else{
                // Any other mode, such as the filter page, makes the same copy of "input_filter"
                // as the search list mode but shows no early result count.
                mModel = arguments?.getParcelable("model") as FilterResponse
                inputFilter = arguments!!.getSerializable("input_filter") as FilterInputNew
                var fin = FilterInputNew()
                fin.setCategoryId(inputFilter.categoryId)
                fin.setIsFurnished(inputFilter.isFurnished)
                fin.setPropertyType(inputFilter.propertyType)
                fin.setPriceFrom(inputFilter.priceFrom)
                fin.setPriceTo(inputFilter.priceTo)
                fin.setRooms(inputFilter.rooms)
                fin.setBathrooms(inputFilter.bathrooms)
                fin.setProperySizefrom(inputFilter.properySizefrom)
                fin.setProperySizeto(inputFilter.properySizeto)
                fin.setUserId(ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId)
                fin.setSort("pricelow")
                fin.setCity_id(getSelectedItemArray)
                fin.setFromm(0)
                fin.setCount(10)
                presenter!!.getFilterResult(fin)

            }

        }


        // Title source by mode: the drawer passes its sub-category name, a saved search uses its
        // own category name, and every other mode falls back to the stored category name.
        if(FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER)
        {
            txt_title!!.setText(subcategory_name)
        }else if (FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            txt_title!!.setText(mModelSavedList.categoryName)
        }
        else{
            txt_title!!.setText(ObjectFactory.getInstance(context).appPreferenceManager.categoryName)
        }


        // Load the next page once the list is scrolled to the bottom
        rv_rentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {

                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false only when the list cannot scroll further down.
                // Checking for the idle state as well sends one request each time the list comes
                // to rest at the bottom, rather than one per scroll frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {


                    searchResultsLoad()

                }
            }
        })

    }



    /**
     * Builds the next page for the current mode with offset fromm, page size 10 and the picked
     * sort, falling back to the mode's first-load sort when none was picked. Modes without a
     * branch here, such as the search list mode, send no request on a bottom scroll.
     */
    private fun searchResultsLoad(){
        if(FROM==FILTERRESULTSAVE.FILTERRESULTSAVE){
            // A saved search edited in the filter pages on with its edited criteria.
            inputFilter.setSort(sortKey ?: "pricelow")
            // These setters change inputFilter itself, so the sort and offset also stay on it for
            // any later reader.
            inputFilter.setFromm(fromm)
            inputFilter.setCount(10)
            presenter!!.getFilterResultFromSave(inputFilter)


        }else if (FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
            // With no sort picked, the drawer sends an empty sort, as its first load did. The
            // saved modes and the filter mode fall back to pricelow instead.
            getSelectedItemArray.clear()
            var fin = FilterInputNew()
            fin.setCategoryId(drawercategoryId.toString())
            fin.setIsFurnished("")
            fin.setPropertyType(drawersubcategoryId.toString())
            fin.setPriceFrom("")
            fin.setPriceTo("")
            fin.setRooms(ArrayList())
            fin.setBathrooms(ArrayList())
            fin.setProperySizefrom("")
            fin.setProperySizeto("")
            fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            fin.setSort(sortKey ?: "")
            fin.setCity_id(getSelectedItemArray)
            fin.setFromm(fromm)
            fin.setCount(10)
            presenter!!.getFilterResultListFromSideDrawer(fin)
        }
        else if (FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            txt_save.setText("Update")
            var fin = FilterInputNew()
            fin.setCategoryId(mModelSavedList.getSearchParams()!!.getCategoryId()!!.toString())
            fin.setIsFurnished((mModelSavedList.getSearchParams()!!.isFurnished()!!))
            fin.setPropertyType(mModelSavedList.getSearchParams()!!.getPropertyType()!!.toString())
            fin.setPriceFrom((mModelSavedList.getSearchParams()!!.getPriceFrom()!!))
            fin.setPriceTo((mModelSavedList.getSearchParams()!!.getPriceTo())!!.toString())
            fin.setRooms((mModelSavedList.getSearchParams()!!.getRooms()))
            fin.setBathrooms((mModelSavedList.getSearchParams()!!.getBathrooms()))
            fin.setProperySizefrom((mModelSavedList.getSearchParams()!!.getProperySizefrom()!!))
            fin.setProperySizeto((mModelSavedList.getSearchParams()!!.getProperySizeto()!!))
            fin.setUserId(Integer.parseInt(mModelSavedList.getSearchParams()!!.getUserId()!!))
            fin.setSort(sortKey ?: "pricelow")
            fin.setCity_id((mModelSavedList.getSearchParams()!!.getCityId()))
            fin.setFromm(fromm)
            fin.setCount(10)

            presenter!!.getFilterResultFromSave(fin)
        }
        else if (FROM==FilterFragment.FILTERFRAGMENT.FILTERFRAGMENT){
            if(resetClickedtxt){
                getSelectedItemArray.clear()
                var fin = FilterInputNew()
                fin.setCategoryId(ObjectFactory.getInstance(context).appPreferenceManager.categoryId.toString())
                fin.setIsFurnished("")
                fin.setPropertyType(ObjectFactory.getInstance(context).appPreferenceManager.propertyId.toString())
                fin.setPriceFrom("")
                fin.setPriceTo("")
                fin.setRooms(ArrayList())
                fin.setBathrooms(ArrayList())
                fin.setProperySizefrom("")
                fin.setProperySizeto("")
                fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
                fin.setSort(sortKey ?: "")
                fin.setCity_id(getSelectedItemArray)
                fin.setFromm(fromm)
                fin.setCount(10)
                presenter!!.getFilterResultListFromSideDrawer(fin)
            }
            else {
                // The filter mode re-reads "model" and "input_filter" from the arguments for every
                // page, so inputFilter goes back to the criteria originally passed in.
                mModel = arguments?.getParcelable("model") as FilterResponse
                inputFilter = arguments!!.getSerializable("input_filter") as FilterInputNew
                var fin = FilterInputNew()
                fin.setCategoryId(inputFilter.categoryId)
                fin.setIsFurnished(inputFilter.isFurnished)
                fin.setPropertyType(inputFilter.propertyType)
                fin.setPriceFrom(inputFilter.priceFrom)
                fin.setPriceTo(inputFilter.priceTo)
                fin.setRooms(inputFilter.rooms)
                fin.setBathrooms(inputFilter.bathrooms)
                fin.setProperySizefrom(inputFilter.properySizefrom)
                fin.setProperySizeto(inputFilter.properySizeto)
                fin.setUserId(ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId)
                fin.setSort(sortKey ?: "pricelow")
                fin.setCity_id(getSelectedItemArray)
                fin.setFromm(fromm)
                fin.setCount(10)
                presenter!!.getFilterResult(fin)
                // This resets the count text to the number of rows originally handed in. Only a
                // non-empty page then overwrites it with the server count, so after an empty last
                // page the original count stays.
                filterResultListItem = mModel.getData()!!
                if(filterResultListItem.size==1){
                    txt_results.text = "${filterResultListItem.size} Result"

                }else if (filterResultListItem.isEmpty()){
                    txt_results.text = "No Results"
                    ll_no_search_list!!.visibility = View.VISIBLE
                    txt_save.visibility =View.GONE
                    txt_sort.visibility =View.GONE
                }else{

                    txt_results.text = "${filterResultListItem.size} Results"
                }
            }

        }


    }

    /**
     * Binds the layout views, attaches an empty RentListAdapter with a vertical
     * LinearLayoutManager, and restores the stored city selection.
     */
    private fun init() {
        rv_rentList = rootView!!.findViewById(R.id.rv_rentList)
        txt_results = rootView!!.findViewById(R.id.txt_results)
        txt_sort = rootView!!.findViewById(R.id.txt_sort)
        txt_filter = rootView!!.findViewById(R.id.txt_filter)
        txt_save = rootView!!.findViewById(R.id.txt_save)
        backArrow = rootView!!.findViewById(R.id.backArrow)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        txt_title = rootView!!.findViewById(R.id.txt_title)
        ll_no_search_list = rootView!!.findViewById(R.id.ll_no_search_list)

        // this is passed as the adapter's FilterResultInterface, whose callbacks are implemented
        // further down in this class.
        rentListAdapter = RentListAdapter(context!!, ArrayList(), this)
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        rv_rentList.layoutManager = manager
        rv_rentList.adapter = rentListAdapter


        // Restore the stored city selection
        try {
            val gson = Gson()
            // The stored value is a JSON array of ids, so a stored "[3,5]" becomes the list [3,
            // 5]. Restoring only when the list is empty keeps a selection this instance already
            // holds. A NullPointerException while reading is swallowed and leaves the list as it
            // was.
            if (getSelectedItemArray.isEmpty()) {
                val jsonOutput = ObjectFactory.getInstance(context).appPreferenceManager.selectionLocationId
                val listType: Type = object : TypeToken<List<Int?>?>() {}.type
                getSelectedItemArray =
                    gson.fromJson<ArrayList<Int>>(jsonOutput, listType)
                Log.d("message", getSelectedItemArray.toString())
            }

        }catch (e:NullPointerException){

        }



    }



    /**
     * Wires the header controls. A tap on the save label is handed to a
     * FilterResultOnClickListener built with this fragment.
     */
    private fun onClick() {


        txt_sort.setOnClickListener {
            sortMenuShow()

        }
        backArrow.setOnClickListener {
            activity!!.onBackPressed()
        }
        txt_save!!.setOnClickListener {
            FilterResultOnClickListener(this).onClick(it)

        }

        txt_filter!!.setOnClickListener {


            // What the filter button does depends on the mode. A saved search and the side drawer
            // open the filter page in DetailActivity with what it needs to rebuild the query,
            // while other modes pop back to the previous screen.
            if (FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT) {
                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.FILTER)
                intent.putExtra("model_list", mModelSavedList)
                // This is the key that the saved-and-edited branch of onViewCreated checks.
                intent.putExtra("from", FILTERRESULTSAVE.FILTERRESULTSAVE)
                startActivity(intent)

            }else if (FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){

                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.FILTER)
                intent.putExtra("from", HomeFragment.SIDE_DRAWER.SIDE_DRAWER)
                intent.putExtra("categoryId", drawercategoryId)
                intent.putExtra("subcategoryid", drawersubcategoryId)
                startActivity(intent)

            }else{
                activity!!.onBackPressed()
            }

        }
    }

    /**
     * Shows the save-search dialog and, when submitted with a name, sends the current criteria
     * with that name to the presenter. An empty name only shows a toast and keeps the dialog open.
     * A name made only of spaces has a length above 0 and is accepted.
     */
    fun showSaveAlert() {
        val builder = AlertDialog.Builder(context!!)
        val inflater = LayoutInflater.from(context)
        val dialogView: View
        dialogView = inflater.inflate(R.layout.save_search_layout, null)
        val edtEnterSearch: EditText = dialogView.findViewById(R.id.edt_enter_search)
        val submit: TextView = dialogView.findViewById(R.id.btn_submit)
        val cancel: ImageView = dialogView.findViewById(R.id.imageView_close_alert)
        builder.setView(dialogView)
        mAlertDialog = builder.create()
        cancel.setOnClickListener { mAlertDialog!!.dismiss() }
        submit.setOnClickListener {
            // Drawer mode saves the drawer ids with blank criteria through addSave; every other
            // mode copies inputFilter and saves through addSaveFromFilter. Both send
            // getSelectedItemArray as the cities.
            if (FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER) {
                save_name = edtEnterSearch.text.toString()
                if (save_name.length == 0) {
                    Toast.makeText(context!!, "Please enter search name", Toast.LENGTH_SHORT).show()
                } else {
                    val saveInput = FilterInputSave()
                    saveInput.setCategoryId(drawercategoryId.toString())
                    saveInput.setIsFurnished("")
                    saveInput.setPropertyType(drawersubcategoryId.toString())
                    saveInput.setPriceFrom("")
                    saveInput.setPriceTo("")
                    saveInput.setRooms(ArrayList())
                    saveInput.setBathrooms(ArrayList())
                    saveInput.setProperySizefrom("")
                    saveInput.setProperySizeto("")
                    saveInput.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
                    saveInput.setSave_name(edtEnterSearch.text.toString())
                    saveInput.setCity_id(getSelectedItemArray)
                    presenter!!.addSave(saveInput)
                }
            }else{
                save_name = edtEnterSearch.text.toString()
                if (save_name.length == 0) {
                    Toast.makeText(context!!, "Please enter search name", Toast.LENGTH_SHORT).show()
                } else {
                    val saveInput = FilterInputSave()
                    saveInput.setCategoryId(inputFilter.categoryId)
                    saveInput.setIsFurnished(inputFilter.isFurnished)
                    saveInput.setPropertyType(inputFilter.propertyType)
                    saveInput.setPriceFrom(inputFilter.priceFrom)
                    saveInput.setPriceTo(inputFilter.priceTo)
                    saveInput.setRooms(inputFilter.rooms)
                    saveInput.setBathrooms(inputFilter.bathrooms)
                    saveInput.setProperySizefrom(inputFilter.properySizefrom)
                    saveInput.setProperySizeto(inputFilter.properySizeto)
                    saveInput.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
                    saveInput.setSave_name(edtEnterSearch.text.toString())
                    saveInput.setCity_id(getSelectedItemArray)
                    presenter!!.addSaveFromFilter(saveInput)
                }
            }
        }

        mAlertDialog!!.show()
    }


    /**
     * Opens the sort popup anchored on the sort label; the listener returns true so that each tap
     * counts as handled.
     */
    private fun sortMenuShow() {
        val popupMenu = PopupMenu(requireContext(), txt_sort)
        popupMenu.menuInflater.inflate(R.menu.sort_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            // A sort reloads the list from its first page.
            fromm = 0
            // Menu ids map to sort keys: action_low to pricelow, action_high to pricehigh, newest
            // to newest and popular to popularity.
            when (item.itemId) {
                R.id.action_low ->
                    sortLowHandling()
                R.id.action_high ->
                    sortHighHandling()
                R.id.newest ->
                    sortNewestHandling()

                R.id.popular ->
                    sortPopularHandling()

            }
            true
        }
        popupMenu.show()
    }


    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    /**
     * A null message throws at the !!; any other message is shown as an error snackbar.
     */
    override fun onStatusError(message: String?) {
        ActivityUtils.showSnackBarError(context, message!!, Icon.SUCCESS)

    }

    /**
     * Dismisses the save dialog after showing the success message, so this callback expects
     * mAlertDialog to be set.
     */
    override fun onAddSavedSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        mAlertDialog!!.dismiss()

    }

    /**
     * After a favourite is added or removed, the favourites list is fetched again so that
     * onFavouriteListSuccess can refresh the favourites tab.
     */
    override fun onAddFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }

    override fun onRemoveFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }

    /**
     * This callback and onError leave the screen unchanged.
     */
    override fun onAddContactedSuccess() {
    }

    override fun onError(message: String?) {
    }




    /**
     * Handles every result page. A non-empty first page (fromm 0) replaces the adapter's items, a
     * later one is appended, and fromm grows by the rows received. Starting from 0, a first page of
     * 10 moves fromm to 10, so the next bottom scroll asks from offset 10. An empty response leaves
     * both the shown items and fromm unchanged.
     */
    override fun onFilterResultSuccess(model: FilterResponse) {


        // model.getData()!! throws if the response carries no data list; an empty list is
        // accepted.
        if (model.getData()!!.size>0){


            // A page that arrives while fromm is 0, on the first load or just after a sort was
            // picked, replaces the rows. fromm grows only afterwards, so this check sees the
            // offset the page was requested with.
            if (fromm == 0) rentListAdapter.getRentListItem()!!.clear()
            fromm += model.getData()!!.size
            // model.count is the total the response reports, not the number of rows shown: a count
            // of 37 with 10 rows loaded reads "37 Results".
            txt_results.text = "${model.count} Results"
            rentListAdapter.getRentListItem()!!.addAll(model.getData() as ArrayList<FilterResultListItem>)
            rentListAdapter.notifyDataSetChanged()

        }
        // Visibility follows the adapter, not this response. An empty later page keeps the list
        // shown, while an empty first load shows the placeholder and hides save, sort and the
        // list.
        if (rentListAdapter.getRentListItem()!!.size>0){
            ll_no_search_list!!.visibility = View.GONE
            txt_save.visibility =View.VISIBLE
            rv_rentList.visibility = View.VISIBLE
            txt_sort.visibility =View.VISIBLE
        }else{
            ll_no_search_list!!.visibility = View.VISIBLE
            txt_save.visibility =View.GONE
            rv_rentList.visibility = View.GONE
            txt_sort.visibility =View.GONE
        }

        if (rentListAdapter.getRentListItem()!!.isEmpty()){
            txt_results.text = "No Results"
            ll_no_search_list!!.visibility = View.VISIBLE
            txt_save.visibility =View.GONE
            txt_sort.visibility =View.GONE
        }

    }


    /**
     * Pushes the refreshed favourites into the favourites tab when MainActivity hosts this screen;
     * under DetailActivity the favourites tab reloads itself on resume.
     */
    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?) {
        // The safe cast gives null under any other host activity, and the safe calls then skip the
        // update.
        val mainActivity = activity as? MainActivity
        val fragment: Fragment? = mainActivity?.favouriteFragment
        (fragment as FavouritesFragment?)?.updateFavList(favouriteList)
    }

    /**
     * Shows the update message and closes the save dialog; a null message or a dialog that was
     * never created throws at the !!.
     */
    override fun onUpdateSavedSuccess(model: UpdateSavedtListResponse) {
        ActivityUtils.showSnackBarSuccess(context, model.message!!, Icon.SUCCESS)
        mAlertDialog!!.dismiss()
    }


    /**
     * Both favourite calls use the stored user id, and their success callbacks reload the
     * favourites list.
     */
    override fun likedClick(propertyId: Int) {
        presenter!!.addFavourites(propertyId, ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }

    override fun unLikedClick(propertyId: Int) {
        presenter!!.removeFavourites(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
    }

    override fun clickedItem(propertyId: Int) {
        val intent= Intent(context, PropertyDetailsFragment::class.java)
        intent.putExtra("property_id", propertyId)
        startActivity(intent)
    }

    override fun clickedItemCall(propertyId: Int, holderPhonenumber: String) {
        // The contact is logged before dialing, so it is recorded even when no call is placed.
        presenter!!.addcontacted(propertyId, ObjectFactory.getInstance(context).appPreferenceManager.userId)
        makePhoneCall(holderPhonenumber)

    }

    override fun clickedItemEmail(propertyId: Int, holderEmail: String) {
        presenter!!.addcontacted(propertyId, ObjectFactory.getInstance(context).appPreferenceManager.userId)
        // The email is addressed to the listing's address and limited to the Gmail package through
        // setPackage, then shown through a chooser titled "Send mail...".
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(holderEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        intent.putExtra(Intent.EXTRA_TEXT, "Text")
        intent.setPackage("com.google.android.gm")
        startActivity(Intent.createChooser(intent, "Send mail..."))


    }

    /**
     * A null number does nothing. Without the CALL_PHONE permission, hasCallingPermision only asks
     * for it and this tap places no call.
     */
    private fun makePhoneCall(holderPhonenumber: String?) {
        if (holderPhonenumber!=null){
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$holderPhonenumber")
            if (hasCallingPermision()) startActivity(intent)
        }
    }

    /**
     * Returns true when CALL_PHONE is already granted. Otherwise it asks the host for the
     * permission with REQ_CODE_CALL and returns false at once, before the user answers. The cast
     * requires the context to be an Activity.
     */
    fun hasCallingPermision(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) true else {

            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                REQ_CODE_CALL
            )
            false
        }
    }

    /**
     * Each sort handler resends the current mode's query with a new sort key, kept in sortKey for
     * the next pages. No offset or page size is set, so those fields keep the defaults of the newly
     * created input object.
     */
    fun sortLowHandling() {
        sortKey = "pricelow"
        // A saved search reuses its stored params with no try/catch, so a missing param or a
        // non-numeric user id throws here, as in searchResultsLoad.
        if(FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            var fin = FilterInputNew()
            fin.setCategoryId(mModelSavedList.getSearchParams()!!.getCategoryId()!!.toString())
            fin.setIsFurnished((mModelSavedList.getSearchParams()!!.isFurnished()!!))
            fin.setPropertyType(mModelSavedList.getSearchParams()!!.getPropertyType()!!.toString())
            fin.setPriceFrom((mModelSavedList.getSearchParams()!!.getPriceFrom()!!))
            fin.setPriceTo((mModelSavedList.getSearchParams()!!.getPriceTo()!!))
            fin.setRooms((mModelSavedList.getSearchParams()!!.getRooms()))
            fin.setBathrooms((mModelSavedList.getSearchParams()!!.getBathrooms()))
            fin.setProperySizefrom((mModelSavedList.getSearchParams()!!.getProperySizefrom()!!))
            fin.setProperySizeto((mModelSavedList.getSearchParams()!!.getProperySizeto()!!))
            fin.setUserId(Integer.parseInt(mModelSavedList.getSearchParams()!!.getUserId()!!))
            fin.setSort("pricelow")
            fin.setCity_id((mModelSavedList.getSearchParams()!!.getCityId()))
            presenter!!.getFilterResultFromSave(fin)
        }else if(FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
            var fin = FilterInputNew()
            fin.setCategoryId( drawercategoryId.toString())
            fin.setIsFurnished("")
            fin.setPropertyType(drawersubcategoryId.toString())
            fin.setPriceFrom("")
            fin.setPriceTo("")
            fin.setRooms(ArrayList())
            fin.setBathrooms(ArrayList())
            fin.setProperySizefrom("")
            fin.setProperySizeto("")
            fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            fin.setSort("pricelow")
            fin.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResultListFromSideDrawer(fin)
        }
        else{
            var sort : FilterInputSort = FilterInputSort()
            sort.setCategoryId(inputFilter.categoryId.toString())
            sort.setIsFurnished(inputFilter.isFurnished)
            sort.setPropertyType(inputFilter.propertyType)
            sort.setPriceFrom(inputFilter.priceFrom)
            sort.setPriceTo(inputFilter.priceTo)
            sort.setRooms(inputFilter.rooms)
            sort.setBathrooms(inputFilter.bathrooms)
            sort.setProperySizefrom(inputFilter.properySizefrom)
            sort.setProperySizeto(inputFilter.properySizeto)
            sort.setUser_id(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            sort.setSort("pricelow")
            sort.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResult(sort)
        }
    }

    fun sortHighHandling(){
        // Same three branches as sortLowHandling, sorting by pricehigh.
        sortKey = "pricehigh"
        if(FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            var fin = FilterInputNew()
            fin.setCategoryId(mModelSavedList.getSearchParams()!!.getCategoryId()!!.toString())
            fin.setIsFurnished((mModelSavedList.getSearchParams()!!.isFurnished()!!))
            fin.setPropertyType(mModelSavedList.getSearchParams()!!.getPropertyType()!!.toString())
            fin.setPriceFrom((mModelSavedList.getSearchParams()!!.getPriceFrom()!!))
            fin.setPriceTo((mModelSavedList.getSearchParams()!!.getPriceTo()!!))
            fin.setRooms((mModelSavedList.getSearchParams()!!.getRooms()))
            fin.setBathrooms((mModelSavedList.getSearchParams()!!.getBathrooms()))
            fin.setProperySizefrom((mModelSavedList.getSearchParams()!!.getProperySizefrom()!!))
            fin.setProperySizeto((mModelSavedList.getSearchParams()!!.getProperySizeto()!!))
            fin.setUserId(Integer.parseInt(mModelSavedList.getSearchParams()!!.getUserId()!!))
            fin.setSort("pricehigh")
            fin.setCity_id((mModelSavedList.getSearchParams()!!.getCityId()))
            presenter!!.getFilterResultFromSave(fin)
        }else if(FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
            var fin = FilterInputNew()
            fin.setCategoryId( drawercategoryId.toString())
            fin.setIsFurnished("")
            fin.setPropertyType(drawersubcategoryId.toString())
            fin.setPriceFrom("")
            fin.setPriceTo("")
            fin.setRooms(ArrayList())
            fin.setBathrooms(ArrayList())
            fin.setProperySizefrom("")
            fin.setProperySizeto("")
            fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            fin.setSort("pricehigh")
            fin.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResultListFromSideDrawer(fin)
        }
        else{
            var sort : FilterInputSort = FilterInputSort()
            sort.setCategoryId(inputFilter.categoryId)
            sort.setIsFurnished(inputFilter.isFurnished)
            sort.setPropertyType(inputFilter.propertyType)
            sort.setPriceFrom(inputFilter.priceFrom)
            sort.setPriceTo(inputFilter.priceTo)
            sort.setRooms(inputFilter.rooms)
            sort.setBathrooms(inputFilter.bathrooms)
            sort.setProperySizefrom(inputFilter.properySizefrom)
            sort.setProperySizeto(inputFilter.properySizeto)
            sort.setUser_id(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            sort.setSort("pricehigh")
            sort.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResult(sort)
        }

    }
    fun sortPopularHandling(){
        // Same three branches as sortLowHandling, sorting by popularity.
        sortKey = "popularity"
        if(FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            var fin = FilterInputNew()
            fin.setCategoryId(mModelSavedList.getSearchParams()!!.getCategoryId()!!.toString())
            fin.setIsFurnished((mModelSavedList.getSearchParams()!!.isFurnished()!!))
            fin.setPropertyType(mModelSavedList.getSearchParams()!!.getPropertyType()!!.toString())
            fin.setPriceFrom((mModelSavedList.getSearchParams()!!.getPriceFrom()!!))
            fin.setPriceTo((mModelSavedList.getSearchParams()!!.getPriceTo()!!))
            fin.setRooms((mModelSavedList.getSearchParams()!!.getRooms()))
            fin.setBathrooms((mModelSavedList.getSearchParams()!!.getBathrooms()))
            fin.setProperySizefrom((mModelSavedList.getSearchParams()!!.getProperySizefrom()!!))
            fin.setProperySizeto((mModelSavedList.getSearchParams()!!.getProperySizeto()!!))
            fin.setUserId(Integer.parseInt(mModelSavedList.getSearchParams()!!.getUserId()!!))
            fin.setSort("popularity")
            fin.setCity_id((mModelSavedList.getSearchParams()!!.getCityId()))
            presenter!!.getFilterResultFromSave(fin)
        }else if(FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
            var fin = FilterInputNew()
            fin.setCategoryId( drawercategoryId.toString())
            fin.setIsFurnished("")
            fin.setPropertyType(drawersubcategoryId.toString())
            fin.setPriceFrom("")
            fin.setPriceTo("")
            fin.setRooms(ArrayList())
            fin.setBathrooms(ArrayList())
            fin.setProperySizefrom("")
            fin.setProperySizeto("")
            fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            fin.setSort("popularity")
            fin.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResultListFromSideDrawer(fin)
        }
        else{
            var sort : FilterInputSort = FilterInputSort()
            sort.setCategoryId(inputFilter.categoryId)
            sort.setIsFurnished(inputFilter.isFurnished)
            sort.setPropertyType(inputFilter.propertyType)
            sort.setPriceFrom(inputFilter.priceFrom)
            sort.setPriceTo(inputFilter.priceTo)
            sort.setRooms(inputFilter.rooms)
            sort.setBathrooms(inputFilter.bathrooms)
            sort.setProperySizefrom(inputFilter.properySizefrom)
            sort.setProperySizeto(inputFilter.properySizeto)
            sort.setUser_id(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            sort.setSort("popularity")
            sort.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResult(sort)
        }

    }
    fun sortNewestHandling(){
        // Same three branches as sortLowHandling, sorting by newest.
        sortKey = "newest"
        if(FROM==SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
            var fin = FilterInputNew()
            fin.setCategoryId(mModelSavedList.getSearchParams()!!.getCategoryId()!!.toString())
            fin.setIsFurnished((mModelSavedList.getSearchParams()!!.isFurnished()!!))
            fin.setPropertyType(mModelSavedList.getSearchParams()!!.getPropertyType()!!.toString())
            fin.setPriceFrom((mModelSavedList.getSearchParams()!!.getPriceFrom()!!))
            fin.setPriceTo((mModelSavedList.getSearchParams()!!.getPriceTo()!!))
            fin.setRooms((mModelSavedList.getSearchParams()!!.getRooms()))
            fin.setBathrooms((mModelSavedList.getSearchParams()!!.getBathrooms()))
            fin.setProperySizefrom((mModelSavedList.getSearchParams()!!.getProperySizefrom()!!))
            fin.setProperySizeto((mModelSavedList.getSearchParams()!!.getProperySizeto()!!))
            fin.setUserId(Integer.parseInt(mModelSavedList.getSearchParams()!!.getUserId()!!))
            fin.setSort("newest")
            fin.setCity_id((mModelSavedList.getSearchParams()!!.getCityId()))
            presenter!!.getFilterResultFromSave(fin)
        }else if(FROM==HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
            var fin = FilterInputNew()
            fin.setCategoryId( drawercategoryId.toString())
            fin.setIsFurnished("")
            fin.setPropertyType(drawersubcategoryId.toString())
            fin.setPriceFrom("")
            fin.setPriceTo("")
            fin.setRooms(ArrayList())
            fin.setBathrooms(ArrayList())
            fin.setProperySizefrom("")
            fin.setProperySizeto("")
            fin.setUserId(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            fin.setSort("newest")
            fin.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResultListFromSideDrawer(fin)
        }
        else{
            var sort : FilterInputSort = FilterInputSort()
            sort.setCategoryId(inputFilter.categoryId)
            sort.setIsFurnished(inputFilter.isFurnished)
            sort.setPropertyType(inputFilter.propertyType)
            sort.setPriceFrom(inputFilter.priceFrom)
            sort.setPriceTo(inputFilter.priceTo)
            sort.setRooms(inputFilter.rooms)
            sort.setBathrooms(inputFilter.bathrooms)
            sort.setProperySizefrom(inputFilter.properySizefrom)
            sort.setProperySizeto(inputFilter.properySizeto)
            sort.setUser_id(ObjectFactory.getInstance(context).appPreferenceManager.userId)
            sort.setSort("newest")
            sort.setCity_id(getSelectedItemArray)
            presenter!!.getFilterResult(sort)
        }

    }


}
