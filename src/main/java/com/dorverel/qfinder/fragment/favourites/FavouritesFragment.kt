/*
 * Shows the user's favourite properties in a vertical RecyclerView, or an empty-state layout when
 * there are none. The list is requested through the presenter when the view is created, on every
 * resume and pause, and after each successful add or remove. Presenter callbacks rebuild the
 * adapter and switch which layout is visible. Item actions come back through
 * FavouritesListInterface: opening details, removing a favourite, or calling or emailing the
 * holder. The call and email actions first record a contact through the presenter. The lateinit
 * views are bound in onViewCreated, so no view callback may run before it.
 */
package com.dorverel.qfinder.fragment.favourites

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
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.FavouritesListAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FavouritesFragment : MvpFragment<FavouritesPresenter>(), FavouritesView,
    FavouritesListInterface {
    lateinit var favouritesListAdapter: FavouritesListAdapter
    /**
     * Request code passed to requestPermissions when CALL_PHONE has not been granted.
     */
    val REQ_CODE_CALL = 100
    private var rootView: View? = null
    lateinit var favouritesRecyclerView: RecyclerView
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var ll_no_favourites: LinearLayout
    var getFavItemList: List<FavouriteListItem?> = ArrayList()
    /**
     * Each property id whose removal succeeded is appended here, duplicates included; nothing in
     * this class clears or reads it.
     */
    var unFavList: ArrayList<Int> = ArrayList()

    override fun createPresenter(): FavouritesPresenter {
        return FavouritesPresenter(this)
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onError(message: String?) {
    }

    override fun onStatusError(message: String?) {
    }

    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem?>?) {
        // A new adapter and layout manager replace the previous ones on every call rather than
        // updating them in place.
        favouritesListAdapter = FavouritesListAdapter(context!!, favouriteList, this)
        val layoutManager =
            LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        favouritesRecyclerView.layoutManager = layoutManager
        favouritesRecyclerView.adapter = favouritesListAdapter
        // A list of one or more items hides the empty-state layout and shows the list; zero items
        // does the reverse. A null list throws here because of the !!.
        if (favouriteList!!.size > 0) {
            ll_no_favourites.visibility = View.GONE
            favouritesRecyclerView.visibility = View.VISIBLE
        } else {
            ll_no_favourites.visibility = View.VISIBLE
            favouritesRecyclerView.visibility = View.GONE
        }
    }


    override fun onAddFavouriteSuccess(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Requests the list again for the stored user id so the display reflects the change.
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context)!!.appPreferenceManager.userId)
    }

    override fun onRemoveFavouriteSuccess(message: String?, propertyId: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        unFavList.add(propertyId)
        // HomeFragment is then told that this property is no longer a favourite, passed as the
        // string "false". The non-null cast throws if MainActivity's homeFragment is null or of
        // another type.
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context)!!.appPreferenceManager.userId)
        ((activity as MainActivity?)?.homeFragment as HomeFragment).updateFavList(
            propertyId,
            "false"
        )
    }

    override fun onAddContactedSuccess() {

    }

    /**
     * Both onResume and onPause request the list, so each return to this screen refreshes it.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context)!!.appPreferenceManager.userId)
    }

    override fun onPause() {
        super.onPause()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context)!!.appPreferenceManager.userId)
    }

    /**
     * Does the same rebuild as onFavouriteListSuccess, for callers that already hold a list.
     */
    fun updateFavList(favouriteList: List<FavouriteListItem?>?) {
        favouritesListAdapter = FavouritesListAdapter(context!!, favouriteList, this)
        val layoutManager =
            LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        favouritesRecyclerView.layoutManager = layoutManager
        favouritesRecyclerView.adapter = favouritesListAdapter
        if (favouriteList!!.size > 0) {
            ll_no_favourites.visibility = View.GONE
            favouritesRecyclerView.visibility = View.VISIBLE
        } else {
            ll_no_favourites.visibility = View.VISIBLE
            favouritesRecyclerView.visibility = View.GONE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.favourites, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before the fetch so the lateinit views exist when the loader and list
        // callbacks fire.
        init()
        onClick()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context)!!.appPreferenceManager.userId)
    }

    private fun init() {
        // rootView is set in onCreateView, so this only works after that method has returned.
        val view = rootView!!
        favouritesRecyclerView = view.findViewById(R.id.favouritesRecyclerView)
        linearLayoutLoaderView = view.findViewById(R.id.linearLayoutLoaderView)
        ll_no_favourites = view.findViewById(R.id.ll_no_favourites)
    }

    private fun onClick() {}
    override fun clickedItem(propertyId: Int) {
        // Puts the clicked property's id in the "property_id" extra of the Intent.
        val intent = Intent(context, PropertyDetailsFragment::class.java)
        intent.putExtra("property_id", propertyId)
        startActivity(intent)
    }

    override fun unLikedClick(propertyId: Int) {
        // Both branches end in the same removeFavourites call. When loginSkip is set, a stored
        // favourite entry is first cleared, and the list saved as JSON in preferences is parsed
        // and shown straight away.
        if (ObjectFactory.getInstance(context)!!.appPreferenceManager.loginSkip) {
            ObjectFactory.getInstance(context)!!.appPreferenceManager.clearFavouritesItem()
            val gson = Gson()
            val json =
                ObjectFactory.getInstance(context)!!.appPreferenceManager.selectedFavouriteList
            val type = object : TypeToken<List<FavouriteListItem?>?>() {}.type
            try {
                // If a NullPointerException is raised while reading the list, the display is left
                // as it is and the removal below still runs.
                var list = gson.fromJson<Any>(json, type) as ArrayList<*>
                Log.d("android",list.size.toString())
                onFavouriteListSuccess(list as List<FavouriteListItem?>)
            } catch (e: NullPointerException) {
            }
            presenter!!.removeFavourites(
                propertyId,
                ObjectFactory.getInstance(context)!!.appPreferenceManager.userId
            )
        } else {
            presenter!!.removeFavourites(
                propertyId,
                ObjectFactory.getInstance(context)!!.appPreferenceManager.userId
            )
        }
    }


    override fun clickedItemCall(propertyId: Int, holderPhonenumber: String) {
        // The contact is recorded before dialling, whether or not the call is actually placed.
        presenter!!.addcontacted(
            propertyId,
            ObjectFactory.getInstance(context)!!.appPreferenceManager.userId
        )
        makePhoneCall(holderPhonenumber)
    }

    private fun makePhoneCall(holderPhonenumber: String?) {
        // A null number does nothing. The call starts only if permission is already granted;
        // otherwise permission is requested and the user must tap again.
        if (holderPhonenumber != null) {
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse("tel:$holderPhonenumber")
            if (hasCallingPermision()) {
                startActivity(callIntent)
            }
        }
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it asks the hosting activity
     * to request the permission and returns false at once, without waiting for the user's answer.
     */
    fun hasCallingPermision(): Boolean {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                REQ_CODE_CALL
            )
            return false
        }
    }


    override fun clickedItemEmail(propertyId: Int, holderEmail: String) {
        presenter!!.addcontacted(
            propertyId,
            ObjectFactory.getInstance(context)!!.appPreferenceManager.userId
        )
        // Builds an ACTION_SEND intent restricted to the Gmail package with a fixed subject and
        // body, and shows it through a chooser.
        val gmail = Intent(Intent.ACTION_SEND)
        gmail.type = "plain/text"
        gmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(holderEmail))
        gmail.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        gmail.putExtra(Intent.EXTRA_TEXT, "Text")
        gmail.setPackage("com.google.android.gm")
        startActivity(Intent.createChooser(gmail, "Send mail..."))
    }


}
