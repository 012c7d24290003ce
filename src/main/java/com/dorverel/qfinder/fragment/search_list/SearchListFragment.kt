/*
 * Shows a paged list of property search results and lets the user narrow it by city, open the
 * filter or map screens, save the search, mark favourites and contact a listing's holder. The
 * "from" argument picks the mode. When it matches FilterFragment's tag, the received filter
 * criteria are replayed through getFilterResult, paged by fromm. Otherwise the default location
 * listing is requested, limited only by the city ids in getSelectedItemArray. The presenter
 * answers through the SearchListView callbacks, which fill rentListAdapter and switch between the
 * results list and the empty panel. The city picker stores the chosen ids as JSON in the
 * preference manager and reads them back before each new request.
 */
package com.dorverel.qfinder.fragment.search_list

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.CityAdapter
import com.dorverel.qfinder.adapter.RentListAdapter
import com.dorverel.qfinder.adapter.SavedListFilterAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.city.CityItem
import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.filter.FilterFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.fragment.rentlist.FilterResultInterface
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.dorverel.qfinder.model.input.FilterInputDefault
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.input.FilterInputSave
import com.dorverel.qfinder.model.input.FilterInputSaveCities
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import lucifer.org.snackbartest.Icon

/**
 * Serves as the presenter's view and is passed as the listener to both RentListAdapter and
 * CityAdapter, so row taps and city removals come back through the overridden interface methods
 * below.
 */
class SearchListFragment : MvpFragment<SearchListPresenter>(), SearchListView,
    LocationClickInterface, FilterResultInterface {

    /**
     * Text of the "from" argument. Equal to FilterFragment's tag means filter mode and anything
     * else means default-location mode. Read by init, the paging call, the map button and the save
     * dialog.
     */
    var FROM: String? = null
    private lateinit var rootView: View
    lateinit var backArrow: ImageView
    lateinit var txt_save_search: TextView
    lateinit var txt_filter: TextView
    lateinit var cityAdapter: CityAdapter
    lateinit var img_map_icon: ImageView
    lateinit var linearLayout_search: LinearLayout
    lateinit var selectLocationRecyclerView: RecyclerView
    /**
     * Shared by the city picker and the save dialog, so it always refers to whichever of the two
     * was built last.
     */
    lateinit var mAlertDialog: AlertDialog
    lateinit var alert_close_image: ImageView
    /**
     * Cities currently ticked in the picker. This same list goes to every CityAdapter built by
     * showLocationAlert and is trimmed by position in removeButtonClick.
     */
    private var selectedItems = mutableListOf<CityItem>()
    lateinit var rv_searchList: RecyclerView
    lateinit var rentListAdapter: RentListAdapter
    /**
     * City ids sent as city_id in default-location requests and in saved searches. The picker's
     * Done button refills it by round-tripping the ids through preferences, and removeButtonClick
     * empties it.
     */
    var getSelectedItemArray: ArrayList<Int> = ArrayList()
    /**
     * Names of the cities picked at the last Done press, built in the same order as
     * selectedItemsId.
     */
    private var listOfCity: MutableList<String> = ArrayList()
    var selectedItemsId: ArrayList<Int> = ArrayList()
    var cities_selected: ArrayList<Int> = ArrayList()
    /**
     * Full city list from onGetCitySuccess. The picker's search box filters a copy of it, and an
     * empty query shows it whole.
     */
    private var cityItem = mutableListOf<CityItem>()
    lateinit var edt_search_location: EditText
    lateinit var txt_results: TextView
    /**
     * Filter response taken from the arguments. It is set and read only in filter mode, where the
     * map button forwards it.
     */
    private lateinit var mModel: FilterResponse
    /**
     * Paging offset for filter-mode requests. It grows by 10 after each non-empty page, e.g. the
     * third request sends fromm = 20.
     */
    private var fromm: Int = 0
    lateinit var ll_no_searches: LinearLayout
    /**
     * Last name typed into the save dialog, checked for emptiness before saving.
     */
    lateinit var save_name: String
    lateinit var txt_done: TextView
    /**
     * Request code used when asking for CALL_PHONE in hasCallingPermision.
     */
    val REQ_CODE_CALL: Int = 100
    /**
     * Criteria received from the filter screen. They are copied into every filter-mode page
     * request and into saved searches, and passed on to the map.
     */
    var inputFilter: FilterInputNew = FilterInputNew()
    private var filterResultListItem = mutableListOf<FilterResultListItem>()
    lateinit var rv_rentList: RecyclerView
    lateinit var savedListFilterAdapter: SavedListFilterAdapter


    /**
     * Tag sent as "from" to the filter and map screens so they can tell this list opened them.
     */
    object SEARCHLIST {
        var SEARCHLIST = "SearchListFragment"

    }

    /**
     * Supplies the presenter used throughout as presenter!!, handing it this fragment as the view
     * that receives its results.
     */
    override fun createPresenter(): SearchListPresenter {
        return SearchListPresenter(this);
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.search_list_layout, container, false)
        return rootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init binds every lateinit view and sends the first requests. onClick must come after it,
        // because it sets listeners on those same fields.
        init()
        onClick()
    }

    private fun init() {
        backArrow = rootView.findViewById(R.id.backArrow_searcchlist)
        txt_save_search = rootView.findViewById(R.id.txt_save_search)
        txt_filter = rootView.findViewById(R.id.txt_filter)
        linearLayout_search = rootView.findViewById(R.id.linearLayout_search)
        rv_searchList = rootView.findViewById(R.id.rv_searchList)
        img_map_icon = rootView.findViewById(R.id.img_map_icon)
        txt_results = rootView.findViewById(R.id.txt_results)
        ll_no_searches = rootView.findViewById(R.id.ll_no_searches)


        // If the argument is missing, toString turns null into the text "null", which matches
        // neither tag, so the default-location branch is taken.
        FROM = arguments?.getString("from").toString()
        val model: FilterResponse?
        rentListAdapter = RentListAdapter(requireContext(), ArrayList(), this)
        rv_searchList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rv_searchList.adapter = rentListAdapter

        // Filter mode requires the "model" and "input_filter" arguments; the !! and the cast throw
        // if the caller left either out.
        if (FROM.equals(FilterFragment.FILTERFRAGMENT.FILTERFRAGMENT)) {
            model = arguments?.getParcelable("model")
            mModel = model!!
            inputFilter = arguments!!.getSerializable("input_filter") as FilterInputNew


            // A fresh request is built so the first page always asks for offset 0 and 10 rows
            // sorted by lowest price, whatever offset or sort the received filter held.
            val input = FilterInputNew()
            input.categoryId = inputFilter.categoryId
            input.isFurnished = inputFilter.isFurnished
            input.propertyType = inputFilter.propertyType
            input.priceFrom = inputFilter.priceFrom
            input.priceTo = inputFilter.priceTo
            input.rooms = inputFilter.rooms
            input.bathrooms = inputFilter.bathrooms
            input.properySizefrom = inputFilter.properySizefrom
            input.properySizeto = inputFilter.properySizeto
            input.userId = ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId
            input.sort = "pricelow"
            input.city_id = inputFilter.city_id
            input.fromm = 0
            // Ten rows per page matches the step by which the success callbacks advance fromm.
            input.count = 10
            presenter!!.getFilterResult(input)
        } else {
            // Default mode sends blank criteria plus the selected city ids. On first open
            // getSelectedItemArray is still empty, so city_id goes out as an empty list.
            val input = FilterInputDefault()
            input.categoryId = ""
            input.isFurnished = ""
            input.propertyType = ""
            input.priceFrom = ""
            input.priceTo = ""
            input.rooms = ArrayList()
            input.bathrooms = ArrayList()
            input.properySizefrom = ""
            input.properySizeto = ""
            input.userId = ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId
            input.sort = ""
            input.city_id = getSelectedItemArray

            presenter!!.getFilterListLocationDefault(input)
        }
        // The cities are fetched in both modes so the picker has items; the reply arrives in
        // onGetCitySuccess.
        presenter!!.getCities(178)


        // Load the next page once the list is scrolled to the bottom
        rv_searchList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only when the list cannot move further down.
                // Checking it on the idle state sends the request once the scroll has come to rest
                // at the end.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    searchResultsLoad()
                }
            }
        })
    }

    /**
     * Requests more results in the current mode. Filter mode differs from init only in sending the
     * running fromm offset. Default mode repeats init's request with the current city ids.
     */
    private fun searchResultsLoad() {
        if (FROM.equals(FilterFragment.FILTERFRAGMENT.FILTERFRAGMENT)) {
            val input = FilterInputNew()
            input.categoryId = inputFilter.categoryId
            input.isFurnished = inputFilter.isFurnished
            input.propertyType = inputFilter.propertyType
            input.priceFrom = inputFilter.priceFrom
            input.priceTo = inputFilter.priceTo
            input.rooms = inputFilter.rooms
            input.bathrooms = inputFilter.bathrooms
            input.properySizefrom = inputFilter.properySizefrom
            input.properySizeto = inputFilter.properySizeto
            input.userId = ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId
            input.sort = "pricelow"
            input.city_id = inputFilter.city_id
            input.fromm = fromm
            input.count = 10
            presenter!!.getFilterResult(input)
        } else {
            val input = FilterInputDefault()
            input.categoryId = ""
            input.isFurnished = ""
            input.propertyType = ""
            input.priceFrom = ""
            input.priceTo = ""
            input.rooms = ArrayList()
            input.bathrooms = ArrayList()
            input.properySizefrom = ""
            input.properySizeto = ""
            input.userId = ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId
            input.sort = ""
            input.city_id = getSelectedItemArray

            presenter!!.getFilterListLocationDefault(input)
        }
    }

    /**
     * Wires the header controls. Each one either opens another screen or shows a dialog.
     */
    private fun onClick() {
        backArrow.setOnClickListener {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back in
            // MainActivity does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)

        }
        linearLayout_search.setOnClickListener {
            showLocationAlert(this@SearchListFragment)
        }

        // Opens the filter page inside DetailActivity, tagging this list as the caller.
        txt_filter.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.FILTER)
            intent.putExtra("from", SEARCHLIST.SEARCHLIST)
            startActivity(intent)
        }
        txt_save_search.setOnClickListener {
            // Saving needs either a normal or a social login. Without one, the user gets a toast
            // and is sent to onboarding with the back stack cleared.
            if (ObjectFactory.getInstance(requireContext()).appPreferenceManager.loginStatus) {
                showSaveAlert()
            } else {
                if (ObjectFactory.getInstance(requireContext()).appPreferenceManager.socialLoginStatus) {
                    showSaveAlert()
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Please Login To Continue",
                        Toast.LENGTH_SHORT
                    ).show()
                    val intent = Intent(requireContext(), DetailActivity::class.java)
                    intent.putExtra("fragmentName", DetailActivity.Pages.ON_BOARDING)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            }
        }
        img_map_icon.setOnClickListener {
            // In filter mode the map receives the current response and criteria. Otherwise it is
            // opened with the home screen's tag and no criteria.
            if (FROM.equals(FilterFragment.FILTERFRAGMENT.FILTERFRAGMENT)) {
                val intent = Intent(context, FilterLocationActivity::class.java)
                intent.putExtra("from", SEARCHLIST.SEARCHLIST)
                intent.putExtra("model", mModel)
                intent.putExtra("input_filter", inputFilter)
                startActivity(intent)
            } else {
                val intent = Intent(context, FilterLocationActivity::class.java)
                intent.putExtra("from", HomeFragment.HOMEFRAGMENT.HOMEFRAGMENT)
                startActivity(intent)
            }
        }
    }

    /**
     * Builds and shows the full-screen city picker. It has a search box, a list of cityItem with
     * the current ticks, a Done button that applies the choice and a close button that reloads
     * with the earlier choice. Each call creates a new CityAdapter over the shared selectedItems
     * list.
     */
    private fun showLocationAlert(searchListFragment: SearchListFragment) {
        cityAdapter = CityAdapter(requireContext(), cityItem, selectedItems, this)
        val builder = AlertDialog.Builder(requireContext())
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.city_selection_alert, null)
        selectLocationRecyclerView = view.findViewById(R.id.selectLocationRecyclerView)
        alert_close_image = view.findViewById(R.id.alert_close_image)
        edt_search_location = view.findViewById(R.id.edt_search_location)
        txt_done = view.findViewById(R.id.txt_done)
        builder.setView(view)

        mAlertDialog = builder.create()
        mAlertDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        mAlertDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Clears the dialog window's default background so only the inflated layout is drawn.
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        searchListener(edt_search_location)
        txt_done.setOnClickListener {
            // Names and ids are rebuilt from scratch from the adapter's current ticks, so cities
            // unticked since the last Done drop out.
            val selectedList = cityAdapter.getSelected()
            listOfCity.clear()
            selectedItemsId.clear()
            for (items in selectedList!!) {
                this.listOfCity.add(items!!.cityName.toString())
            }
            for (items in selectedList) {
                this.selectedItemsId.add(items!!.cityId!!)
            }


            val gson = Gson()

            // The ids are stored in preferences as a JSON array and parsed straight back. For
            // example, ids 3 and 7 are stored as "[3,7]" and getSelectedItemArray becomes [3, 7].
            ObjectFactory.getInstance(this.context).appPreferenceManager.clearSelectedLocationId()
            val idsJson: String =
                gson.toJson(selectedItemsId)
            ObjectFactory.getInstance(this.context).appPreferenceManager.selectionLocationId = idsJson
            val selectedItem: String? =
                ObjectFactory.getInstance(this.context).appPreferenceManager.selectionLocationId
            val type = object :
                TypeToken<List<Int>>() {}.type
            getSelectedItemArray = gson.fromJson<ArrayList<Int>>(selectedItem, type)
            Log.d("selected", getSelectedItemArray.toString())


            // A NullPointerException while building or sending the request is swallowed, so the
            // dialog is still dismissed below.
            try {
                val input = FilterInputDefault()
                input.categoryId = ""
                input.isFurnished = ""
                input.propertyType = ""
                input.priceFrom = ""
                input.priceTo = ""
                input.rooms = ArrayList()
                input.bathrooms = ArrayList()
                input.properySizefrom = ""
                input.properySizeto = ""
                input.userId = ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId
                input.sort = ""
                input.city_id = getSelectedItemArray

                presenter!!.getFilterListLocationDefault(input)
            } catch (e: NullPointerException) {
            }
            mAlertDialog.dismiss()
        }
        // Closing without Done re-sends the default request with the ids kept from the last Done,
        // so the list shows the earlier choice.
        alert_close_image.setOnClickListener {
            val input = FilterInputDefault()
            input.categoryId = ""
            input.isFurnished = ""
            input.propertyType = ""
            input.priceFrom = ""
            input.priceTo = ""
            input.rooms = ArrayList()
            input.bathrooms = ArrayList()
            input.properySizefrom = ""
            input.properySizeto = ""
            input.userId = ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId
            input.sort = ""
            input.city_id = getSelectedItemArray

            presenter!!.getFilterListLocationDefault(input)
            mAlertDialog.dismiss()
        }
        selectLocationRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        selectLocationRecyclerView.adapter = cityAdapter
        mAlertDialog.show()
    }

    /**
     * The match is a case-insensitive substring test on cityName, e.g. "lon" keeps "London". An
     * empty query hands back the original cityItem list rather than the copy.
     */
    private fun searchListener(edtSearchLocation: EditText?) {
        edtSearchLocation!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val filteredList = mutableListOf<CityItem>()
                for (item in cityItem) {
                    if (item.cityName.toString().contains(s.toString(), ignoreCase = true)) {
                        filteredList.add(item)
                    }
                }
                if (s.toString().equals("")) {
                    cityAdapter.refreshDataItem(cityItem)
                } else {
                    cityAdapter.refreshDataItem(filteredList)
                }

            }
        })
    }

    override fun clickedCityItem(isSelected: Boolean) {
    }

    override fun onGetCitySuccess(dataItem: CityResponse) {
        // Replaces the picker's source list. The cast throws if data is null or is not a
        // MutableList.
        cityItem = dataItem.data as MutableList<CityItem>
    }

    override fun onStatusError(model: CityResponse) {
    }

    override fun clickedLocation(locationName: String, location_id: Int) {
    }

    override fun onLocationFilterSelectSuccess(dataItem: List<DataLocationList?>?) {

    }

    /**
     * Unlike onFilterResultSuccess, this replaces the adapter contents with the page received, and
     * the count shown is the size of this reply; e.g. 7 rows give "7 Results". An empty reply
     * leaves the earlier rows in the adapter and only shows the empty panel.
     */
    override fun onSearchFilterListSuccess(dataItem: ArrayList<FilterResultListItem>?) {
        if (dataItem!!.size > 0) {
            fromm += 10
            txt_results.setText("" + dataItem.size + " Results")
            rentListAdapter.rentListItem!!.clear()
            rentListAdapter.rentListItem!!.addAll(dataItem)
            rentListAdapter.notifyDataSetChanged()
            ll_no_searches.visibility = View.GONE

        } else {
            txt_results.setText("No Results")
            ll_no_searches.visibility = View.VISIBLE
        }

    }

    /**
     * At this point mAlertDialog is the save dialog from showSaveAlert, so a successful save
     * closes it.
     */
    override fun onAddSavedSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        mAlertDialog.dismiss()
    }

    override fun showLoader() {
        // The loader panel is looked up on each call rather than held in a field.
        rootView.findViewById<LinearLayout>(R.id.linearLayoutLoaderView).visibility = View.VISIBLE
    }

    override fun hideLoader() {
        rootView.findViewById<LinearLayout>(R.id.linearLayoutLoaderView).visibility = View.GONE
    }

    override fun onError(message: String?) {
    }

    override fun onAddSaveStatusError(message: String?) {
    }

    override fun onAddContactedSuccess() {
    }

    /**
     * After a change, the favourites list is fetched again so that onFavouriteListSuccess can pass
     * it on.
     */
    override fun onAddFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        presenter!!.getFavouritesList(
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )

    }

    override fun onRemoveFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        presenter!!.getFavouritesList(
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )

    }

    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem?>?) {
        // The refreshed list is pushed into the favourites fragment when MainActivity hosts this
        // screen; under DetailActivity the favourites tab reloads itself on resume.
        val fr = (activity as? MainActivity)?.favouriteFragment as FavouritesFragment?
        fr?.updateFavList(favouriteList)

    }

    override fun onMapPropertyDetailSuccess(dataItem: PropertyDetailResponse?) {
    }

    /**
     * Handles a filter-mode page and requires data to be non-null. Example: a first page of 10
     * rows sets fromm to 10 and the list to 10 items. An empty later page leaves fromm unchanged,
     * and because rows remain, the checks below show the list again.
     */
    override fun onFilterResultSuccess(model: FilterResponse) {
        val data = model.data!!


        if (data.size > 0) {
            fromm += 10
            // This shows the count reported by the server, while the list holds the rows of the
            // pages loaded so far: each page is appended to the earlier ones.
            txt_results.text = "${model.count} Results"
            rentListAdapter.rentListItem!!.addAll(model.data as ArrayList<FilterResultListItem>)
            rentListAdapter.notifyDataSetChanged()
        } else {
            ll_no_searches.visibility = View.VISIBLE
            rv_searchList.visibility = View.GONE
        }

        if (rentListAdapter.rentListItem!!.size > 0) {
            rv_searchList.visibility = View.VISIBLE
            ll_no_searches.visibility = View.GONE
        } else {
            // With no rows loaded at all, the save button is hidden along with the list, and this
            // method does not show it again.
            txt_save_search.visibility = View.INVISIBLE
            rv_searchList.visibility = View.GONE
            ll_no_searches.visibility = View.VISIBLE
        }
        if (rentListAdapter.rentListItem!!.isEmpty()) {

            txt_results.text = "No Results"
        }
    }

    /**
     * Removes the city at position from the names and the ticked items and empties both id lists.
     * It then writes the now empty id list to preferences, clears that preference and redraws the
     * picker with the remaining ticks.
     */
    override fun removeButtonClick(value: String, position: Int) {
        try {
            getSelectedItemArray.clear()
            selectedItemsId.clear()
            listOfCity.removeAt(position)
            selectedItems.removeAt(position)
            val gson = Gson()
            val idsJson: String =
                gson.toJson(selectedItemsId)
            ObjectFactory.getInstance(requireContext()).appPreferenceManager.selectionLocationId =
                idsJson

            ObjectFactory.getInstance(requireContext()).appPreferenceManager.clearSelectedLocationId()
            cityAdapter.refreshData(cityItem, selectedItems)
        } catch (e: NumberFormatException) {
        }
    }

    /**
     * Asks for a name and saves the search. From the home screen only the city ids are saved; from
     * any other origin, inputFilter's criteria are saved with them. An empty name shows a toast
     * and leaves the dialog open.
     */
    private fun showSaveAlert() {
        val builder = AlertDialog.Builder(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.save_search_layout,
            null
        )
        val edt_enter_search: EditText = view.findViewById(R.id.edt_enter_search)
        val btnSubmit: TextView = view.findViewById(R.id.btn_submit)

        builder.setView(view)
        val closeAlertImage: ImageView = view.findViewById(R.id.imageView_close_alert)
        // Assigning mAlertDialog here is what lets onAddSavedSuccess close this dialog.
        mAlertDialog = builder.create()
        closeAlertImage.setOnClickListener {
            mAlertDialog.dismiss()
        }

        btnSubmit.setOnClickListener {
            if (FROM!!.equals(HomeFragment.HOMEFRAGMENT.HOMEFRAGMENT)) {
                save_name = edt_enter_search.text.toString()
                if (save_name.isEmpty()) {
                    Toast.makeText(
                        requireContext()
                        , "Please enter search name"
                        , Toast.LENGTH_SHORT
                    ).show()
                } else {
                    presenter!!.addSaveCitiesAlone(savedCitiesInput(
                        ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId,
                        edt_enter_search.text.toString(), getSelectedItemArray))

                }
            } else {
                save_name = edt_enter_search.text.toString()
                if (save_name.isEmpty()) {
                    Toast.makeText(
                        requireContext()
                        , "Please enter search name"
                        , Toast.LENGTH_SHORT
                    ).show()
                } else {

                    presenter!!.addSave(savedFilterInput(inputFilter,
                        ObjectFactory.getInstance(requireContext()).appPreferenceManager.userId,
                        edt_enter_search.text.toString(), getSelectedItemArray))

                }
            }


        }
        mAlertDialog.show()
    }

    /**
     * Heart taps on a row come here. The success callbacks then refresh the favourites list.
     */
    override fun likedClick(propertyId: Int) {
        presenter!!.addFavourites(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )

    }

    override fun unLikedClick(propertyId: Int) {
        presenter!!.removeFavourites(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
    }

    /**
     * Passes the tapped property's id under "property_id" to the screen started here.
     */
    override fun clickedItem(propertyId: Int) {
        var i = Intent(context, PropertyDetailsFragment::class.java)
        i.putExtra("property_id", propertyId)
        startActivity(i)
    }

    /**
     * The contact is recorded before dialling, so it is sent even when no call is placed for lack
     * of permission.
     */
    override fun clickedItemCall(propertyId: Int, holderPhonenumber: String) {
        presenter!!.addcontacted(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
        makePhoneCall(holderPhonenumber)
    }

    override fun clickedItemEmail(propertyId: Int, holderEmail: String) {
        presenter!!.addcontacted(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
        // setPackage limits the chooser to the single package named, with the holder's address as
        // the only recipient.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "plain/text"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(holderEmail))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Text")
        emailIntent.setPackage("com.google.android.gm")
        startActivity(Intent.createChooser(emailIntent, "Send mail..."))
    }

    /**
     * ACTION_CALL dials at once and needs CALL_PHONE. No call is placed for a null number, or
     * while the permission is missing, in which case it is only requested.
     */
    private fun makePhoneCall(holderPhonenumber: String?) {
        val callintent = Intent(Intent.ACTION_CALL)
        if (holderPhonenumber != null) {
            callintent.data = Uri.parse("tel:$holderPhonenumber")

            if (hasCallingPermision()) {
                startActivity(callintent)
            }
        }
    }

    /**
     * Returns true when CALL_PHONE is granted. Otherwise it asks for the permission on the host
     * activity under REQ_CODE_CALL and returns false. The cast to Activity relies on the fragment
     * being attached to an activity.
     */
    fun hasCallingPermision(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        )
            return true
        else
            ActivityCompat.requestPermissions(
                requireContext() as Activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                REQ_CODE_CALL
            )
        return false
    }

}

/** The add-saved body of a search by [cities] alone, as the search list and the map save it. */
fun savedCitiesInput(userId: Int, name: String, cities: List<Int>) = FilterInputSaveCities().apply {
    // Every criterion is blanked, so the saved search is defined only by city_id together with the
    // user and the name.
    categoryId = ""
    isFurnished = ""
    propertyType = ""
    priceFrom = ""
    priceTo = ""
    room = ""
    bathroom = ""
    properySizefrom = ""
    properySizeto = ""
    this.userId = userId
    save_name = name
    city_id = cities
}

/** The add-saved body of [filter]'s criteria with [cities], as the search list and the map save it. */
fun savedFilterInput(filter: FilterInputNew, userId: Int, name: String, cities: List<Int>) = FilterInputSave().apply {
    // The criteria are taken from filter as they are; the caller supplies only the user, the name
    // and the cities.
    categoryId = filter.categoryId
    isFurnished = filter.isFurnished
    propertyType = filter.propertyType
    priceFrom = filter.priceFrom
    priceTo = filter.priceTo
    rooms = filter.rooms
    bathrooms = filter.bathrooms
    properySizefrom = filter.properySizefrom
    properySizeto = filter.properySizeto
    this.userId = userId
    save_name = name
    city_id = cities
}
