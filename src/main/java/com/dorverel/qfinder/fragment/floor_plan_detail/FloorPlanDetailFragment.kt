/*
 * Shows the details of one property: a text summary, an image slider that switches between 2D and
 * 3D drawing lists, and a map marker at its coordinates. After the layout is inflated, init binds
 * the views and asks the child map fragment for its map, and onClick installs the listeners.
 * Loading is chained: onMapReady stores the map and only then asks the presenter for details by
 * the numeric property id. onFloorDetailSuccess fills the texts, refills both image lists, loads
 * the 2D list into the slider and places the marker. The image lists, the coordinates and mMap are
 * state shared by these callbacks and the tab listeners.
 */
package com.dorverel.qfinder.fragment.floor_plan_detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.home.CustomImageSliderView
import com.dorverel.qfinder.model.api.floor_plan_detail.FloorPlanDetailResponse
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class FloorPlanDetailFragment:MvpFragment<FloorPlanDetailPresenter>(),FloorPlanDetailView,
     BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener , OnMapReadyCallback{
    lateinit var propertyId : String
    lateinit var image_back:ImageView
    lateinit var imgShare:ImageView
    lateinit var linearLayoutLoaderView:LinearLayout
    lateinit var txt_bedcount:TextView
    lateinit var txt_bath_count:TextView
    lateinit var txt_sqftcount:TextView
    lateinit var txt_adress:TextView
    lateinit var txt_2d_drawing:TextView
    lateinit var txt_3d_drawing:TextView
    lateinit var banner_slider: SliderLayout
    lateinit var banner_slider_indicator: PagerIndicator
    lateinit var name:TextView
    lateinit var location_txt:TextView
    lateinit var description_txt:TextView
    /**
     * Image URL lists filled by onFloorDetailSuccess and read by the tab listeners; both are
     * cleared on every success, so a repeated response replaces the images instead of appending to
     * them.
     */
    var twoDimage:ArrayList<String> = ArrayList()
    var threeDimage:ArrayList<String> = ArrayList()
    /**
     * Start at 0.0 but are overwritten from the response; the !! in onFloorDetailSuccess throws if
     * the response carries a null coordinate.
     */
    var lat:Double? = 0.0
    var long:Double? = 0.0
    private lateinit var mMap: GoogleMap
    /**
     * Gives the presenter this fragment as its FloorPlanDetailView.
     */
    override fun createPresenter(): FloorPlanDetailPresenter {
        return FloorPlanDetailPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.floor, container, false)
        return rootView as View
    }
    private var rootView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first, because the listeners set in onClick use the views that init binds.
        init()
        onClick()
    }

    private fun init() {
        // requireView works here because onViewCreated runs after onCreateView has returned the
        // inflated layout.
        imgShare=requireView().findViewById(R.id.img_share)
        image_back=requireView().findViewById(R.id.image_back)
        linearLayoutLoaderView=requireView().findViewById(R.id.linearLayoutLoaderView)
        name=requireView().findViewById(R.id.name)
        location_txt=requireView().findViewById(R.id.location_txt)
        txt_bedcount=requireView().findViewById(R.id.txt_bedcount)
        txt_bath_count=requireView().findViewById(R.id.txt_bath_count)
        txt_sqftcount=requireView().findViewById(R.id.txt_sqftcount)
        txt_adress=requireView().findViewById(R.id.txt_adress)
        description_txt=requireView().findViewById(R.id.description_txt)
        txt_2d_drawing=requireView().findViewById(R.id.txt_2d_drawing)
        txt_3d_drawing=requireView().findViewById(R.id.txt_3d_drawing)
        banner_slider_indicator=requireView().findViewById(R.id.banner_slider_indicator)
        banner_slider = requireView().findViewById(R.id.floorplan_slider)
        // A missing argument falls back to "", and Integer.parseInt in onMapReady throws
        // NumberFormatException for that or for any non-numeric id.
        propertyId=requireArguments().getString("property_id","")
        // The map lives in a child fragment of this layout; the !! throws if R.id.map is not a
        // SupportMapFragment in it, and getMapAsync makes this fragment receive onMapReady.
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    private fun onClick(){
        imgShare.setOnClickListener(View.OnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
            // trimIndent drops the first and last lines because they are blank, so the shared text
            // starts at the recommendation line and ends with the store link.
            val shareMessage = ("\n                " +
                    "\nLet me recommend you this application\n\n" +
                    "https://play.google.com/store/apps/details?id=com.dorverel.qfinder\n                ").trimIndent()
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(sendIntent, "choose one"))
        })
        image_back.setOnClickListener  {
            requireActivity().onBackPressed()
        }

        // The two labels act as tabs: the tapped one gets the filled background with white text
        // and the other the grey border. An empty list is not loaded, so the highlight changes but
        // the slider keeps its previous images.
        txt_2d_drawing.setOnClickListener {
           txt_2d_drawing.setBackgroundResource(R.drawable.login_background)
            txt_2d_drawing.setTextColor(Color.WHITE)
            txt_3d_drawing.setBackgroundResource(R.drawable.rectangle_shape_greyborder)
            txt_3d_drawing.setTextColor(Color.parseColor("#707070"))
            if (twoDimage.size>0){
            setBannerImage(twoDimage)}
        }
        txt_3d_drawing.setOnClickListener {
            txt_3d_drawing.setBackgroundResource(R.drawable.login_background)
            txt_3d_drawing.setTextColor(Color.WHITE)
            txt_2d_drawing.setBackgroundResource(R.drawable.rectangle_shape_greyborder)
            txt_2d_drawing.setTextColor(Color.parseColor("#707070"))
            if (threeDimage.size>0){
                setBannerImage(threeDimage)}
        }

    }
    /**
     * Removes the current slides before adding new ones, so switching tabs replaces the images
     * rather than adding to them; each URL becomes one slide and is also stored in its bundle
     * under "extra".
     */
    private fun setBannerImage(bannerList: ArrayList<String>) {
        banner_slider.removeAllSliders()
        for (name in bannerList) {
            val sliderView = CustomImageSliderView(requireContext())
            sliderView
                .image(name)
                .image(name)
                .setOnSliderClickListener(this)

            sliderView.bundle(Bundle())
            sliderView.bundle
                .putString("extra", name)

            banner_slider.addSlider(sliderView)
        }
        banner_slider.setCustomIndicator(banner_slider_indicator)
        // With this library the value is in milliseconds, so slides cycle every 3 seconds.
        banner_slider.setDuration(3000)
        banner_slider.addOnPageChangeListener(this)
    }

    /**
     * Shows and hides the loader overlay bound in init.
     */
    override fun showLoader() {
        linearLayoutLoaderView.visibility=View.VISIBLE
    }
    override fun hideLoader() {
        linearLayoutLoaderView.visibility=View.GONE
    }

    /**
     * Null 2D or 3D lists are skipped and leave their list empty, but every read of model.data!!
     * below throws if data itself is null.
     */
    override fun onFloorDetailSuccess(model: FloorPlanDetailResponse) {
        twoDimage.clear()
        threeDimage.clear()
                   if(model.data?.propertyImages2D != null)
                   {
                       for(i in 0 until (model.data?.propertyImages2D!!.size))
                       {
                           twoDimage.add(model.data?.propertyImages2D!![i].toString())
                       }
                   }

        if(model.data?.propertyImages3D != null)
        {
            for(i in 0 until(model.data?.propertyImages3D!!.size))
            {
                threeDimage.add(model.data?.propertyImages3D!![i].toString())
            }
        }


        description_txt.text=model.data!!.description
        name.text=model.data!!.name
        location_txt.text=model.data!!.address
        txt_adress.text=model.data!!.address
        txt_bedcount.text=model.data!!.roomcount
        txt_bath_count.text=model.data!!.batroomcount
        // The area gets a unit suffix, for example 1200 becomes "1200sqft ".
        txt_sqftcount.text=model.data!!.sqft.toString()+"sqft "
        lat=model.data!!.latitude
        long=model.data!!.longitude
        // The slider always starts on the 2D list; if that list is empty, this only clears the
        // slider.
        setBannerImage(twoDimage)
        // mMap is lateinit and only set in onMapReady, which is also where the detail request is
        // sent, so it is assigned before the response arrives.
        val propertyLocation = LatLng(lat!!, long!!)
        // Adds a marker titled with the property name and centres the camera on it without
        // changing the zoom.
        mMap.addMarker(MarkerOptions().position(propertyLocation).title(model.data!!.name))
        mMap.moveCamera(CameraUpdateFactory.newLatLng(propertyLocation))
    }

    /**
     * Fetching the detail only once the map exists means onFloorDetailSuccess can place the marker
     * at once.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        presenter!!.getFloorPlanDetail(Integer.parseInt(propertyId))
    }

    /**
     * Both error callbacks are empty, so a failed request shows no message here.
     */
    override fun onError(message: String?) {
    }

    override fun onStatusError(message: String?) {
    }

    /**
     * The slider click and page change callbacks are required by the implemented interfaces and do
     * nothing.
     */
    override fun onSliderClick(slider: BaseSliderView?) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
