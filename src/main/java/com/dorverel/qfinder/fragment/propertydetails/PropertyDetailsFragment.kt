/*
 * Shows the full details of one property and lets the user contact its holder, send an enquiry and
 * mark it as a favourite. Setup runs in a fixed order: onCreate sets the layout, init binds views
 * and reads the property id from the intent, onClick wires the listeners, and then the map loads
 * asynchronously. Only onMapReady asks the presenter for the property, so onPropertyDetailSuccess
 * can draw the marker on a ready map. That response fills the views and the shared fields (phone,
 * email, WhatsApp number, agent and company ids) that the click listeners read later. Favourite
 * changes trigger a list refresh, which is passed to the parent's favourites page.
 */
package com.dorverel.qfinder.fragment.propertydetails

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.base.MvpActivity
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.home.CustomImageSliderView
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.like.LikeButton
import com.like.OnLikeListener
import java.util.ArrayList
import lucifer.org.snackbartest.Icon

/**
 * Acts as the view for PropertyDetailsPresenter and as the map-ready, slider-click and page-change
 * callback target, so the map and banner slider report back to this class.
 */
class PropertyDetailsFragment: MvpActivity<PropertyDetailsPresenter>(), PropertyDetailsView, OnMapReadyCallback,
    BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Its value is sent as the "from" extra with companyId, and AGENT's value is sent with
     * agentId, so the opened list page receives a different "from" value for each kind of click.
     */
    object COMPANY {
        var COMPANY = "company"
    }
    object AGENT {
        var AGENT = "agent"
    }

    lateinit var txt_company_name : TextView
    lateinit var name : TextView
    lateinit var linearLayoutLoaderView : LinearLayout
    lateinit var rent_txt : TextView
    lateinit var description_txt : TextView
    lateinit var txt_bedcount : TextView
    lateinit var txt_bath_count : TextView
    lateinit var txt_sqftcount : TextView
    lateinit var likeButton :LikeButton
    lateinit var txt_adress : TextView
    lateinit var txt_furnishing : TextView
    lateinit var txt_water_availability : TextView
    lateinit var txt_floor : TextView
    lateinit var txt_maintenance : TextView
    lateinit var txt_status : TextView
    lateinit var txt_features : TextView
    lateinit var txt_parking : TextView
    lateinit var amount : TextView
    lateinit var varient : TextView
    lateinit var ratingBar : RatingBar
    lateinit var agent_name_txt : TextView
    lateinit var edt_message : EditText
    lateinit var img_enquiry_snd : ImageView
    lateinit var txt_posteddays: TextView
    lateinit var holderType : TextView

    lateinit var banner_slider: SliderLayout
    lateinit var banner_slider_indicator: PagerIndicator
    lateinit var backArrow: ImageView
    lateinit var imgShare: ImageView

    /**
     * Both start at 0.0 and are replaced by the response coordinates before the map marker is
     * placed.
     */
    var lat: Double? = 0.0
    var long :Double? = 0.0
    /**
     * The three contact values stay null until onPropertyDetailSuccess fills them; makePhoneCall
     * does nothing while phoneNumber is null.
     */
    var emailId: String? = null
    var phoneNumber: String? = null
    var watsapp: String? = null
    lateinit var txt_call: TextView
    lateinit var fav : ImageView
    lateinit var email : ImageView
    lateinit var watsApp : ImageView

    /**
     * Both ids come from the detail response, so a click on the company or agent name before the
     * response arrives sends 0.
     */
    private var companyId: Int? = 0
    private var agentId: Int? = 0

    private lateinit var rootView: View
    private lateinit var mMap: GoogleMap
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var supportMapFragment: SupportMapFragment

    /**
     * The presenter is built with this class as its view, so every request result comes back
     * through the on...Success and error methods below.
     */
    override fun createPresenter(): PropertyDetailsPresenter? {
        return PropertyDetailsPresenter(this)
    }

    private val requestCall = 1
    /**
     * Set in init from the "property_id" extra, falling back to 0 when the extra is missing; every
     * presenter call for this screen uses it.
     */
    private var propertyId: Int? = 0
    /**
     * Replaced with the latest list each time onFavouriteListSuccess runs.
     */
    var FavList: List<FavouriteListItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The layout must be set before init, because every findViewById there looks up views in
        // it.
        setContentView(R.layout.fragment_detail)
        supportActionBar?.hide()

        init()
        // Listeners are attached only after init, because they are set on the fields init assigns.
        onClick()

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The non-null assertion throws if the layout has no SupportMapFragment with this id.
        supportMapFragment =
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)!!
        // The callback is onMapReady, which is what starts the property detail request.
        supportMapFragment.getMapAsync(this)

    }

    /**
     * Binds every view field, then reads the property id.
     */
    private fun init () {


        txt_company_name = findViewById(R.id.txt_company_name)
        name = findViewById(R.id.name)
        rent_txt = findViewById(R.id.rent_txt)
        txt_bedcount = findViewById(R.id.txt_bedcount)
        txt_bath_count = findViewById(R.id.txt_bath_count)
        txt_sqftcount = findViewById(R.id.txt_sqftcount)
        agent_name_txt = findViewById(R.id.agent_name_txt)
        txt_adress = findViewById(R.id.txt_adress)
        ratingBar = findViewById(R.id.ratingBar)
        holderType = findViewById(R.id.holder_type)
        txt_status = findViewById(R.id.txt_status)
        txt_parking = findViewById<TextView>(R.id.txt_parking)
        txt_floor = findViewById<TextView>(R.id.txt_floor)
        txt_furnishing = findViewById<TextView>(R.id.txt_furnishing)
        txt_features = findViewById<TextView>(R.id.txt_features)
        txt_maintenance = findViewById<TextView>(R.id.txt_maintenance)
        txt_water_availability = findViewById<TextView>(R.id.txt_water_availability)
        description_txt = findViewById<TextView>(R.id.description_txt)
        edt_message = findViewById(R.id.edt_message)
        amount = findViewById(R.id.txt_rate)
        varient = findViewById(R.id.varient_txt)
        linearLayoutLoaderView = findViewById(R.id.linearLayoutLoaderView)
        img_enquiry_snd = findViewById(R.id.img_enquiry_snd)
        imgShare = findViewById<ImageView>(R.id.share)
        banner_slider_indicator = findViewById(R.id.banner_slider_indicator)
        banner_slider = findViewById(R.id.banner_slider)
        backArrow = findViewById(R.id.backArrowDetail)
        txt_call = findViewById(R.id.txt_call)
        email = findViewById(R.id.message)
        watsApp = findViewById(R.id.chat)
        likeButton = findViewById(R.id.likeButton)

        txt_posteddays = findViewById<TextView>(R.id.txt_posteddays)

        if (intent != null) {
            propertyId = intent.getIntExtra("property_id", 0)
        }



    }


    /**
     * Sets up every tap handler; several of them record a contact through the presenter before
     * they leave the screen.
     */
    private fun onClick() {
        // Opens the company's property list on the AGENT_COMP_PROPLIST page, passing the company
        // id and the COMPANY "from" value.
        txt_company_name.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View) {
                val intent = Intent(this@PropertyDetailsFragment, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.AGENT_COMP_PROPLIST)
                intent.putExtra("companyId", companyId)
                intent.putExtra("from", COMPANY.COMPANY)
                startActivity(intent)

            }
        })

        // Opens the same list page but for the agent, passing agentId and the AGENT "from" value.
        agent_name_txt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View) {
                val intent = Intent(this@PropertyDetailsFragment, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.AGENT_COMP_PROPLIST)
                intent.putExtra("agentId", agentId)
                intent.putExtra("from", AGENT.AGENT)
                startActivity(intent)
            }
        })

        // A normal login and a social login are handled the same way: an empty message shows a
        // warning, and otherwise the enquiry is sent with the user id. A user with neither login
        // is sent to the login page.
        img_enquiry_snd.setOnClickListener {
            if (ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.loginStatus) {
                // Only an empty string is rejected, so a message of just spaces is still sent.
                if (edt_message.text.toString().isEmpty())
                    ActivityUtils.showSnackBarWarning(this@PropertyDetailsFragment, "Please enter enquiry message", Icon.WARNING)
                else
                    presenter!!.addEnquiry(ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId, propertyId, edt_message.text.toString())
            } else {
                if (ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.socialLoginStatus) {
                    if (edt_message.text.toString().isEmpty())
                        ActivityUtils.showSnackBarWarning(this@PropertyDetailsFragment, "Please enter enquiry message", Icon.WARNING)
                    else
                        presenter!!.addEnquiry(ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId, propertyId, edt_message.text.toString())
                }else {
                    Toast.makeText(this@PropertyDetailsFragment, "Please Login To Continue", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this@PropertyDetailsFragment, DetailActivity::class.java)
                    intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
                    // These flags start the login page in a fresh task, so the framework clears
                    // the existing task first.
                    intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            }

        }

        // Each toggle sends the matching add or remove request and then forces the button state. A
        // successful request refreshes the favourite list.
        likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                presenter!!.addFavourites(propertyId!!, ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)
                likeButton.isLiked = true
            }
            
            override fun unLiked(likeButton: LikeButton) {
                presenter!!.removeFavourites(propertyId!!, ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)
                likeButton.isLiked = false
            }

        })

        backArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })


        // Records the contact first and then dials. If the call permission is missing, the
        // dialling is retried from onRequestPermissionsResult.
        txt_call.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter!!.addcontacted(propertyId!!, ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)
                makePhoneCall(phoneNumber)
            }
        })

        // Shares a plain-text message with a subject and a store link through the system chooser.
        // shareBody is inserted into the raw string before trimIndent runs.
        imgShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                val shareBody = "\nLet me recommend you this property\n\n"
                val shareSub = "Qfinder"
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                intent.putExtra(Intent.EXTRA_TEXT,
                        """
                ${shareBody}https://play.google.com/store/apps/details?id=com.dorverel.qfinder
                
                """.trimIndent()
                )
                startActivity(Intent.createChooser(intent, "choose one"))
            }
        })

        //Mail
        email.setOnClickListener(object : View.OnClickListener {
            // Records the contact and sends the holder's address to a send intent limited to the
            // Gmail package, offered through a chooser.
            override fun onClick(view: View?) {
                presenter!!.addcontacted(propertyId!!, ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)
                val intent: Intent = Intent(Intent.ACTION_SEND);
                intent.type = "plain/text";
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                intent.putExtra(Intent.EXTRA_TEXT, "Text");
                intent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(intent, "Send mail..."));

            }

        })

        // Records the contact and then opens an smsto: URI for the holder's WhatsApp number,
        // limited to the WhatsApp package.
        watsApp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter!!.addcontacted(propertyId!!, ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)
                val smsNumberToSend = watsapp
                val uri: Uri = Uri.parse("smsto:$smsNumberToSend")

                val intent = Intent(Intent.ACTION_SENDTO, uri);
                intent.setPackage("com.whatsapp");
                // Without WhatsApp on the device nothing handles the intent, and a toast says so.
                try {
                    startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this@PropertyDetailsFragment, "WhatsApp not found in your device", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    /**
     * The same code is passed to requestPermissions in hasCallingPermision and matched in
     * onRequestPermissionsResult.
     */
    val REQ_CODE_CALL = 100

    /**
     * Only the CALL_PHONE permission is ever requested, so only the first result is checked.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {

        if (requestCode == REQ_CODE_CALL) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retries the call that was blocked when the permission was missing, then clears
                // the stored number.
                makePhoneCall(phoneNumber)
                phoneNumber = null
            }
        }

    }

    /**
     * Does nothing when the number is null. When the permission is missing, hasCallingPermision
     * requests it and the call is skipped, to be retried after the grant.
     */
    private fun makePhoneCall(phnumber: String?) {

        if (phnumber != null) {
            // For example, the number 5551234 becomes the URI tel:5551234.
            val phoneCallIntent = Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:$phnumber"))
            if (hasCallingPermision()) {
                startActivity(phoneCallIntent)
            }
        }
    }

    /**
     * The presenter calls this and hideLoader around its requests to show or hide the loading
     * overlay.
     */
    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE

    }

    @SuppressLint("SetTextI18n")
    override fun onPropertyDetailSuccess(model: PropertyDetailResponse) {

        // mMap is used below; the detail request is sent from onMapReady, so the map is ready by
        // the time the response arrives.
        agentId = model.data!!.agentId
        // The two ids are stored for the company and agent name click handlers.
        companyId = model.data!!.companyId

        txt_company_name.text = model.data!!.companyName
        name.text = model.data!!.name
        rent_txt.text = model.data.category_name
        agent_name_txt.text = model.data.holderName

        txt_bedcount.text = model.data.roomcount
        txt_bath_count.text = model.data.batroomcount
        // For example, sqft 120 is shown as "120 SQM".
        txt_sqftcount.text = model.data.sqft.toString() + " SQM"

        txt_adress.text = model.data.address

        txt_parking.text = model.data.carparking
        txt_furnishing.text = model.data.furnished
        txt_maintenance.text = model.data.maintenanceCharge
        txt_water_availability.text = model.data.waterAvilable
        txt_floor.text = model.data.floor
        txt_features.text = model.data.features

        // Currency and amount are joined with a space, for example "USD 5000".
        amount.text = model.data.currency + " " + model.data.amounts
        // The suffix is set only when a value is present, so "month" shows as " /month" and an
        // empty value leaves the view unchanged.
        if (model.data.varient != "") {
            varient.text =  " /" + model.data.varient
        }
        holderType.text = model.data.holderType


        description_txt.text = model.data.description
        txt_status.text = model.data.propertyStatus
        // These values feed the call, email and WhatsApp click handlers.
        phoneNumber = model.data.holderPhoneNumber
        emailId = model.data.holderEmail.toString()
        watsapp = model.data.holderWhatsapp.toString()
        setBannerImage(model.data.propertyImages)
        txt_posteddays.text = model.data.created_at

        // isFavourite is compared as the string "true"; this only ever turns the like state on.
        if (model.data.isFavourite.equals("true")) {
            likeButton.isLiked = true
        }

        lat = model.data.latitude
        long = model.data.longitude
        // Keeps the map zoom between levels 11 and 30.
        mMap.setMinZoomPreference(11.0f) // Set a preference for minimum zoom (Zoom out)
        mMap.setMaxZoomPreference(30.0f) // Set a preference for maximum zoom (Zoom in)


        // The assertions throw if the response has no coordinates.
        val propertyLocation = LatLng(lat!!, long!!)
        mMap.addMarker(
                MarkerOptions()
                        .position(propertyLocation)
                        .title(model.data.name)
        )
        mMap.moveCamera(CameraUpdateFactory.newLatLng(propertyLocation))

    }

    /**
     * Clears any existing slides first, then adds one slide per image URL with center-crop
     * scaling. Each URL is also stored in the slide's bundle under "extra".
     */
    private fun setBannerImage(propertyImages: List<String>?) {


        banner_slider.removeAllSliders()

        // A null list throws here, and an empty list leaves the slider with no slides.
        for (i in propertyImages!!) {

            val sliderView = CustomImageSliderView(this@PropertyDetailsFragment)
            sliderView.image(i)
                .image(i)
                .setOnSliderClickListener(this)
                .scaleType = BaseSliderView.ScaleType.CenterCrop
            val bundle = Bundle()
            bundle.putString("extra", i)
            sliderView.bundle(bundle)
            banner_slider.addSlider(sliderView)
        }


        banner_slider.setCustomIndicator(banner_slider_indicator)
        // Sets the slider's page-change interval to 3000 milliseconds.
        banner_slider.setDuration(3000)
        banner_slider.addOnPageChangeListener(this)
    }

    /**
     * The page-change and slider-click callbacks have no behaviour of their own; the interfaces
     * require them.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onSliderClick(slider: BaseSliderView?) {


    }

    /**
     * The assertion throws if the presenter reports success with a null message.
     */
    override fun onEnquiryMessageSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(this@PropertyDetailsFragment, message!!, Icon.SUCCESS)
    }

    /**
     * After a successful add, fetches the updated favourite list so other screens can be kept in
     * step.
     */
    override fun onAddFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(this@PropertyDetailsFragment, message!!, Icon.SUCCESS)
        presenter!!.getFavouritesList(ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)
    }

    override fun onRemoveFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(this@PropertyDetailsFragment, message!!, Icon.SUCCESS)
        presenter!!.getFavouritesList(ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)

    }

    /**
     * Stores the new list and forwards it to the favourites page of the parent MainActivity. A
     * null list makes the cast throw.
     */
    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?) {
        FavList = favouriteList as List<FavouriteListItem>
        // The parent is the embedding activity. When there is none, the safe calls skip the
        // update.
        val main: MainActivity? = parent as MainActivity?
        val favouriteFragment = main?.favouriteFragment
        (favouriteFragment as FavouritesFragment?)?.updateFavList(favouriteList)
    }

    /**
     * A recorded contact needs no feedback, so nothing happens here.
     */
    override fun onAddContactedSuccess() {

    }

    /**
     * Status and general errors are received but nothing is shown to the user.
     */
    override fun onStatusError(message: String?) {

    }

    override fun onError(message: String?) {

    }

    /**
     * Returns true when CALL_PHONE is already granted. Otherwise it starts the permission request
     * under REQ_CODE_CALL and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    fun hasCallingPermision(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
        ) true else {
            ActivityCompat.requestPermissions(
                    this, arrayOf(
                    Manifest.permission.CALL_PHONE
            ), REQ_CODE_CALL
            )
            false
        }
    }


    /**
     * The map is stored before the detail request is sent, because onPropertyDetailSuccess uses
     * mMap as soon as the response arrives.
     */
    override fun onMapReady(googleMap: GoogleMap?) {

        mMap = googleMap!!
        presenter!!.getPropertyDetail(propertyId!!, ObjectFactory.getInstance(this@PropertyDetailsFragment).appPreferenceManager.userId)

    }

}
