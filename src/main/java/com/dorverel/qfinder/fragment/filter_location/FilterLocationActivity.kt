package com.dorverel.qfinder.fragment.filter_location

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.base.MvpActivity
import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.filter_location.DataLocationList
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.dorverel.qfinder.model.input.FilterInputDefault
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
 * selected cities. "Filter" opens the filter page, which returns here with its results.
 */
class FilterLocationActivity : MvpActivity<FilterLocationPresenter>(), FilterLocationView, OnMapReadyCallback {

    object FILTER_LOCATION {
        var FILTER_LOCATION = "FilterLocationActivity"
    }

    private var mMap: GoogleMap? = null
    private var mModel: FilterResponse? = null
    private var results: List<FilterResultListItem?> = ArrayList()
    lateinit var linearLayoutLoaderView: LinearLayout

    override fun createPresenter(): FilterLocationPresenter {
        return FilterLocationPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_location)
        supportActionBar?.hide()
        linearLayoutLoaderView = findViewById(R.id.linearLayoutLoaderView)
        findViewById<ImageView>(R.id.backArrow).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.txt_filter).setOnClickListener {
            val intent = Intent(this, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.FILTER)
            intent.putExtra("from", FILTER_LOCATION.FILTER_LOCATION)
            intent.putExtra("fragment", getIntent().getStringExtra("from"))
            intent.putExtra("input", mModel)
            startActivity(intent)
        }
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        mModel = intent.getParcelableExtra("model")
        if (mModel != null) {
            results = mModel!!.data ?: ArrayList()
        } else {
            val cities = ObjectFactory.getInstance(this).appPreferenceManager.selectionLocationId
            val input = FilterInputDefault()
            input.categoryId = ""
            input.propertyType = ""
            input.rooms = ArrayList()
            input.bathrooms = ArrayList()
            input.userId = ObjectFactory.getInstance(this).appPreferenceManager.userId
            input.sort = ""
            input.city_id = if (cities.isNullOrEmpty()) ArrayList()
                else Gson().fromJson(cities, object : TypeToken<List<Int>>() {}.type)
            presenter!!.getFilterListLocationDefault(input)
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        showMarkers()
    }

    private fun showMarkers() {
        val map = mMap ?: return
        results.filterNotNull().filter { it.latitude != null && it.longitude != null }.forEach {
            val position = LatLng(it.latitude!!, it.longitude!!)
            map.addMarker(MarkerOptions().position(position).title(it.name))
            map.moveCamera(CameraUpdateFactory.newLatLng(position))
        }
    }

    override fun onFilterListSuccess(dataItem: ArrayList<FilterResultListItem>) {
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

    override fun onStatusError(model: CityResponse) {}
    override fun onGetCitySuccess(dataItem: CityResponse) {}
    override fun onMapPropertyDetailSuccess(dataItem: PropertyDetailResponse) {}
    override fun onAddSavedSuccess(message: String?) {}
    override fun onLocationFilterSelectSuccess(dataItem: List<DataLocationList?>?) {}
    override fun onAddSaveStatusError(message: String?) {}
}
