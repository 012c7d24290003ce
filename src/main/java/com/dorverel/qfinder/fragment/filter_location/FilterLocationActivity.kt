/*
 * Keeps one list of results and redraws every marker from it both when the map becomes ready and
 * when a filter list arrives, so whichever comes first, the markers end up drawn. The
 * FilterLocationView callbacks drive the screen: a city list opens a picker, a filter list
 * replaces the results, property details fill a card, and a saved search closes its dialog. mModel
 * decides whether a save sends the filter or only cities. getSelectedItemArray holds the cities
 * that save uses. mAlertDialog is shared by the city picker and the save dialog.
 */
package com.dorverel.qfinder.fragment.filter_location

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.adapter.CityAdapter
import com.dorverel.qfinder.base.MvpActivity
import com.dorverel.qfinder.fragment.city.CityItem
import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.fragment.search_list.savedCitiesInput
import com.dorverel.qfinder.fragment.search_list.savedFilterInput
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.dorverel.qfinder.model.input.FilterInputDefault
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lucifer.org.snackbartest.Icon

/**
 * The search results on a map: the results handed in as "model", else the properties of the
 * selected cities. "Filter" opens the filter page, which returns here with its results. A marker's
 * title is its property's id; tapping it shows that property.
 */
class FilterLocationActivity : MvpActivity<FilterLocationPresenter>(), FilterLocationView, OnMapReadyCallback,
    LocationClickInterface {

    /**
     * Its value goes out as the 'from' extra on the filter page intent, marking this screen as the
     * caller.
     */
    object FILTER_LOCATION {
        var FILTER_LOCATION = "FilterLocationActivity"
    }

    /**
     * Null until onMapReady; showMarkers does nothing while it is null.
     */
    private var mMap: GoogleMap? = null
    /**
     * Set only from the 'model' extra. It is forwarded to the filter page as 'input', and whether
     * it is present picks which save request is sent.
     */
    private var mModel: FilterResponse? = null
    /**
     * May hold nulls and items without coordinates; showMarkers skips both.
     */
    private var results: List<FilterResultListItem?> = ArrayList()
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var mAlertDialog: AlertDialog
    lateinit var cityAdapter: CityAdapter
    private var cityItem = mutableListOf<CityItem>()
    /**
     * The same list object goes to every CityAdapter this screen builds, since it is never
     * reassigned here.
     */
    private var selectedItems = mutableListOf<CityItem>()
    /**
     * City ids of the search on screen: those of the filter's results, else the selected cities.
     */
    var getSelectedItemArray: List<Int> = ArrayList()
    /**
     * Empty by default. It is replaced by the 'input_filter' extra when a model is passed, and
     * only then is it sent with a save.
     */
    var inputFilter: FilterInputNew = FilterInputNew()

    override fun createPresenter(): FilterLocationPresenter {
        return FilterLocationPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_location)
        supportActionBar?.hide()
        linearLayoutLoaderView = findViewById(R.id.linearLayoutLoaderView)
        findViewById<ImageView>(R.id.backArrow).setOnClickListener { onBackPressed() }
        // Passes this screen's own 'from' extra on as 'fragment', so the filter page learns both
        // this screen and the one before it; mModel may still be null here.
        findViewById<TextView>(R.id.txt_filter).setOnClickListener {
            val intent = Intent(this, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.FILTER)
            intent.putExtra("from", FILTER_LOCATION.FILTER_LOCATION)
            intent.putExtra("fragment", getIntent().getStringExtra("from"))
            intent.putExtra("input", mModel)
            startActivity(intent)
        }
        findViewById<View>(R.id.linearLayout_search).setOnClickListener { presenter!!.getCities(178) }
        findViewById<TextView>(R.id.txt_save_search).setOnClickListener {
            // Either a regular login or a social login allows saving. Otherwise the user is sent
            // to onboarding in a cleared task.
            val prefs = ObjectFactory.getInstance(this).appPreferenceManager
            if (prefs.loginStatus || prefs.socialLoginStatus) {
                showSaveAlert()
            } else {
                Toast.makeText(this, "Please Login To Continue", Toast.LENGTH_SHORT).show()
                val intent = Intent(this, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.ON_BOARDING)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        mModel = intent.getParcelableExtra("model")
        if (mModel != null) {
            results = mModel!!.data ?: ArrayList()
            // A model must come with an 'input_filter' extra; the cast to FilterInputNew fails
            // without one.
            inputFilter = intent.getSerializableExtra("input_filter") as FilterInputNew
            // An explicit 'cities_selected' list wins; otherwise the filter's own city_id is used.
            // For example, with no extra and city_id [3, 7], the result is [3, 7].
            getSelectedItemArray = intent.getIntegerArrayListExtra("cities_selected") ?: inputFilter.city_id
        } else {
            showSelectedCities()
        }
    }

    /**
     * Loads the properties of the cities selected in preferences as the markers.
     */
    private fun showSelectedCities() {
        val cities = ObjectFactory.getInstance(this).appPreferenceManager.selectionLocationId
        val input = FilterInputDefault()
        // Every criterion except the user and the cities is blanked, so only the city selection
        // narrows the request.
        input.categoryId = ""
        input.propertyType = ""
        input.rooms = ArrayList()
        input.bathrooms = ArrayList()
        input.userId = ObjectFactory.getInstance(this).appPreferenceManager.userId
        input.sort = ""
        // A null or empty preference gives an empty list without calling Gson. '[4,9]' parses to
        // [4, 9], with the TypeToken keeping the Int element type.
        getSelectedItemArray = if (cities.isNullOrEmpty()) ArrayList()
            else Gson().fromJson(cities, object : TypeToken<List<Int>>() {}.type)
        // Stored in getSelectedItemArray too, so a save made without a model sends these cities.
        input.city_id = getSelectedItemArray
        presenter!!.getFilterListLocationDefault(input)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        mMap?.setOnMarkerClickListener {
            presenter!!.getMapPropertyDetails(it.title.toInt(),
                ObjectFactory.getInstance(this).appPreferenceManager.userId)
            // Returning true consumes the tap, so the map skips its default centring and info
            // window.
            true
        }
        // Draws results that were set before the map was ready.
        showMarkers()
    }

    private fun showMarkers() {
        val map = mMap ?: return
        // Clearing first removes the markers of the previous result set before the new ones go on.
        map.clear()
        // Null items and items lacking latitude or longitude are filtered out, so the !! below
        // cannot throw.
        results.filterNotNull().filter { it.latitude != null && it.longitude != null }.forEach {
            val position = LatLng(it.latitude!!, it.longitude!!)
            map.addMarker(MarkerOptions().position(position).title(it.propertyID.toString()))
            // The camera moves once per marker, so it ends centred on the last one drawn, with the
            // zoom unchanged.
            map.moveCamera(CameraUpdateFactory.newLatLng(position))
        }
    }

    override fun onFilterListSuccess(dataItem: ArrayList<FilterResultListItem>) {
        // Replaces the whole result set; nothing from earlier lists is kept.
        results = dataItem
        showMarkers()
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onError(message: String?) {
        ActivityUtils.showSnackBarError(this, message ?: "", Icon.ERROR)
    }

    override fun onStatusError(model: CityResponse) {
        ActivityUtils.showSnackBarError(this, model.status ?: "", Icon.ERROR)
    }

    override fun onGetCitySuccess(dataItem: CityResponse) {
        cityItem = dataItem.data as MutableList<CityItem>
        showLocationAlert()
    }

    /**
     * Shows the tapped marker's property, whose "View details" opens its page.
     */
    override fun onMapPropertyDetailSuccess(dataItem: PropertyDetailResponse) {
        val data = dataItem.data!!
        findViewById<TextView>(R.id.txt_property_name).text = data.name
        findViewById<TextView>(R.id.txt_rate).text = data.currency + " " + data.amounts
        findViewById<TextView>(R.id.txt_adress).text = data.address
        findViewById<View>(R.id.ll_property).visibility = View.VISIBLE
        // The listener is reset on each detail reply, so it opens the most recently shown
        // property.
        findViewById<View>(R.id.txt_view_details).setOnClickListener {
            val i = Intent(this, PropertyDetailsFragment::class.java)
            i.putExtra("property_id", data.propertyId!!)
            startActivity(i)
        }
    }

    override fun onAddSavedSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(this, message!!, Icon.SUCCESS)
        // Only this callback closes the dialog; the error callbacks here leave it open with the
        // entered name in place.
        mAlertDialog.dismiss()
    }

    override fun onLocationFilterSelectSuccess(dataItem: List<DataLocationList?>?) {}

    /**
     * Left empty: the presenter reports the same message to onError next, which shows it.
     */
    override fun onAddSaveStatusError(message: String?) {}

    /**
     * LocationClickInterface callbacks with nothing to do on this screen.
     */
    override fun clickedLocation(locationName: String, location_id: Int) {}
    override fun clickedCityItem(isSelected: Boolean) {}
    override fun removeButtonClick(value: String, position: Int) {}

    /**
     * The city picker: Done stores the ticked cities as the selection, as the search list does, and
     * reloads the markers with their properties.
     */
    private fun showLocationAlert() {
        // This activity is the adapter's click listener; ticked cities are read back with
        // getSelected on Done.
        cityAdapter = CityAdapter(this, cityItem, selectedItems, this)
        val view = LayoutInflater.from(this).inflate(R.layout.city_selection_alert, null)
        val selectLocationRecyclerView: RecyclerView = view.findViewById(R.id.selectLocationRecyclerView)
        mAlertDialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<TextView>(R.id.txt_done).setOnClickListener {
            // Written as a JSON array of city ids, which showSelectedCities parses back. For
            // example, cities 4 and 9 give '[4,9]'.
            ObjectFactory.getInstance(this).appPreferenceManager.selectionLocationId =
                Gson().toJson(cityAdapter.getSelected().map { it.cityId })
            // Reloads with the new cities, which also replace getSelectedItemArray; mModel and
            // inputFilter stay as they were.
            showSelectedCities()
            mAlertDialog.dismiss()
        }
        view.findViewById<ImageView>(R.id.alert_close_image).setOnClickListener { mAlertDialog.dismiss() }
        selectLocationRecyclerView.layoutManager = LinearLayoutManager(this)
        selectLocationRecyclerView.adapter = cityAdapter
        mAlertDialog.show()
    }

    /**
     * Saves the search on screen: the cities alone, or the filter's criteria with its cities.
     */
    private fun showSaveAlert() {
        val view = LayoutInflater.from(this).inflate(R.layout.save_search_layout, null)
        val edt_enter_search: EditText = view.findViewById(R.id.edt_enter_search)
        mAlertDialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<ImageView>(R.id.imageView_close_alert).setOnClickListener { mAlertDialog.dismiss() }
        view.findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val userId = ObjectFactory.getInstance(this).appPreferenceManager.userId
            // isEmpty lets a whitespace-only name through; an empty one keeps the dialog open with
            // a toast.
            if (edt_enter_search.text.toString().isEmpty()) {
                Toast.makeText(this, "Please enter search name", Toast.LENGTH_SHORT).show()
            } else if (mModel == null) {
                // getSelectedItemArray holds whichever city list was set last, by onCreate or by
                // showSelectedCities.
                presenter!!.addSaveCitiesAlone(savedCitiesInput(userId, edt_enter_search.text.toString(), getSelectedItemArray))
            } else {
                presenter!!.addSave(savedFilterInput(inputFilter, userId, edt_enter_search.text.toString(), getSelectedItemArray))
            }
        }
        mAlertDialog.show()
    }
}
