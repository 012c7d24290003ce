/*
 * Shows a paged list of properties belonging to either an agent or a company, chosen by the "from"
 * argument, and lets the user favourite, call or email about each one. init reads the arguments,
 * asks the presenter for the first 10 items at offset 0, and registers a scroll listener that
 * requests the next page at offset fromm once the list reaches the bottom. The presenter answers
 * through onPropListSuccess, which moves fromm forward by 10 for each non-empty page and either
 * builds the adapter or appends to it. Favourite changes, onResume and onPause all refetch the
 * user's favourites, which onFavouriteListSuccess forwards to the favourites tab when the host is
 * MainActivity.
 */
package com.dorverel.qfinder.fragment.AgentCompPropList

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.FavouritesListAdapter
import com.dorverel.qfinder.adapter.PropertyListAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.model.api.AgentCompPropResponse.AgentCompanyResponseList
import com.dorverel.qfinder.model.api.AgentCompPropResponse.PropListItem
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.input.AgentCompListInput
import com.dorverel.qfinder.model.input.CompanyListInput
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory

import lucifer.org.snackbartest.Icon

class AgentCompPropFragment : MvpFragment<AgentCompPropPresenter>(), AgentCompListView, PropertyListInterface {

    /**
     * Set in onCreateView and dereferenced with !! in init, so init must run after inflation,
     * which calling it from onViewCreated guarantees.
     */
    private var rootView: View? = null
    lateinit var backArrow: ImageView
    lateinit var rv_propList: RecyclerView
    lateinit var propListAdapter: PropertyListAdapter
    lateinit var linearLayoutLoaderView: LinearLayout
    /**
     * Offset of the next page to request: it starts at 0 and grows by 10 per non-empty response,
     * so a value of exactly 10 after an increment marks the first page.
     */
    private var fromm: Int = 0
    /**
     * Compared against the AGENT and COMPANY constants; a value matching neither means no list is
     * ever requested and scrolling fetches nothing.
     */
    var FROM: String? = null
    lateinit var favouritesListAdapter: FavouritesListAdapter
    lateinit var ll_no_favourites: LinearLayout
    var unFavList: ArrayList<Int> = ArrayList()

    /**
     * Stays -1 when the argument is missing, and is then sent to the server as the string "-1".
     */
    var agentId: Int = -1
    var companyId: Int = -1


    override fun createPresenter(): AgentCompPropPresenter {
        return AgentCompPropPresenter(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.agent_comp_fragment, container, false)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }

    private fun init() {

        rv_propList = rootView!!.findViewById(R.id.rv_propList);
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        backArrow = rootView!!.findViewById(R.id.backArrowCompAgent)

        // arguments!! throws if the fragment was created without a Bundle.
        agentId = arguments!!.getInt("agentId", -1)
        companyId = arguments!!.getInt("companyId", -1)
        FROM = arguments!!.getString("from")


        // The first request always uses offset 0 rather than fromm, which is still 0 at this point
        // anyway.
        if (FROM.equals(PropertyDetailsFragment.AGENT.AGENT)) {
            val input = AgentCompListInput()
            input.setAgent_id(agentId.toString())
            input.setFromm(0)
            input.setCount(10)
            presenter!!.getAgentPropList(input)
        } else if (FROM.equals(PropertyDetailsFragment.COMPANY.COMPANY)) {
            val input = CompanyListInput()
            input.setCompany_id(companyId.toString())
            input.setFromm(0)
            input.setCount(10)
            presenter!!.getCompanyPropList(input)
        }

        // Load the next page once the list is scrolled to the bottom
        rv_propList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)


                // canScrollVertically(1) is false when no content remains below, and requiring
                // SCROLL_STATE_IDLE makes this fire once the scroll settles rather than on every
                // movement.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (FROM.equals(PropertyDetailsFragment.AGENT.AGENT)) {
                        searchAgentResultsLoad()
                    } else if (FROM.equals(PropertyDetailsFragment.COMPANY.COMPANY)) {
                        searchCompanyResultsLoad()
                    }
                }
            }


        })

    }

    /**
     * Same request as the company branch of init but at the current offset; for example, after two
     * full pages fromm is 20, so this asks for items 20 to 29.
     */
    private fun searchCompanyResultsLoad() {
        var input = CompanyListInput()
        input.setCompany_id(companyId.toString())
        input.setFromm(fromm)
        input.setCount(10)
        presenter!!.getCompanyPropList(input)
    }

    /**
     * Agent counterpart of searchCompanyResultsLoad, keyed by agentId instead of companyId.
     */
    private fun searchAgentResultsLoad() {
        var input = AgentCompListInput()
        input.setAgent_id(agentId.toString())
        input.setFromm(fromm)
        input.setCount(10)
        presenter!!.getAgentPropList(input)
    }

    private fun onClick() {
        // Delegates to the host activity's back handling, which pops this fragment or finishes the
        // activity.
        backArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().onBackPressed()
            }

        })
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

    /**
     * Example: a first page of 10 items moves fromm from 0 to 10 and builds the adapter; a second
     * page of 7 moves it to 20 and appends. An empty page leaves fromm unchanged, so the next
     * scroll asks for the same offset again. data!! throws if the response has no list.
     */
    override fun onPropListSuccess(propListResponse: AgentCompanyResponseList) {
        if (propListResponse.data!!.size > 0) {
            fromm = fromm + 10
            view!!.findViewById<TextView>(R.id.txt_results).text =
                propListResponse.data.size.toString() + " Results"
            // The first page sets up the list; a later page is appended to the rows shown.
            if (fromm == 10) {
                // The cast throws at runtime if the response list is not an ArrayList.
                propListAdapter = PropertyListAdapter(context!!, propListResponse.data as ArrayList<PropListItem?>, this)
                var linearLayoutMgr = LinearLayoutManager(context)
                linearLayoutMgr.orientation = LinearLayoutManager.VERTICAL
                rv_propList.layoutManager = linearLayoutMgr
                rv_propList.adapter = propListAdapter
            } else {
                // notifyDataSetChanged rebinds every row, not just the appended ones.
                propListAdapter.propertyListItem!!.addAll(propListResponse.data)
                propListAdapter.notifyDataSetChanged()
            }
        }

        // This overwrites the page-size label set above with the server's count, using the
        // singular form when the page holds exactly one item, and "No Results" only when the
        // server has none (an empty last page keeps the count of the rows shown).
        if (propListResponse.data!!.size == 1) {
            view!!.findViewById<TextView>(R.id.txt_results).text =
                propListResponse.count.toString() + " Result"
        } else if (propListResponse.count == 0) {
            view!!.findViewById<TextView>(R.id.txt_results).text = "No Results"
        } else {
            view!!.findViewById<TextView>(R.id.txt_results).text =
                propListResponse.count.toString() + " Results"
        }
    }

    /**
     * Refetches the favourites so the favourites tab picks up the addition.
     */
    override fun onAddFavouriteSuccess(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    /**
     * message!! throws if the presenter passes a null message.
     */
    override fun onRemoveFavouriteSuccess(message: String?, propertyId: Int) {
        ActivityUtils.showSnackBarSuccess(
            context,
            message!!,
            Icon.SUCCESS
        )

        // Refetches the favourites so the favourites tab drops the removed property.
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }

    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?) {

        // Only a MainActivity host has a favourites tab to update; under DetailActivity this does nothing.
        val fragment = (activity as? MainActivity)?.favouriteFragment
        (fragment as FavouritesFragment?)?.updateFavList(favouriteList)
    }

    override fun onAddContactedSuccess() {

    }

    /**
     * Each resume issues a new favourites request for the user id stored in the app preferences.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    override fun onPause() {
        super.onPause()
        // Issues the same favourites request when the fragment leaves the foreground.
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    override fun clickedItem(propertyId: Int) {

        val intent = Intent(context, PropertyDetailsFragment::class.java)
        intent.putExtra("property_id", propertyId)
        startActivity(intent)
    }

    /**
     * Adds the property for the stored user; the result comes back through onAddFavouriteSuccess.
     */
    override fun likedClick(propertyId: Int) {
        presenter!!.addFavourites(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
    }

    /**
     * Removes the property for the stored user; the result comes back through
     * onRemoveFavouriteSuccess.
     */
    override fun unLikedClick(propertyId: Int) {
        presenter!!.removeFavourites(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )

    }

    /**
     * Request code passed with the CALL_PHONE permission request; the request goes through the
     * host activity, so that activity receives the result.
     */
    val REQ_CODE_CALL = 100;



    /**
     * The contact is recorded through the presenter before dialing, whether or not the call
     * actually starts.
     */
    override fun clickedItemCall(propertyId: Int, holderPhonenumber: String?) {
        presenter!!.addcontacted(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )

        makePhoneCall(holderPhonenumber)
    }

    /**
     * A null number does nothing. ACTION_CALL dials directly and needs CALL_PHONE; if the
     * permission is missing, the request is shown and this call is dropped, so the user must tap
     * again after granting it.
     */
    private fun makePhoneCall(holderPhonenumber: String?) {
        if (holderPhonenumber != null) {
            var intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:${holderPhonenumber}")
            if (hasCallingPermision()) {
                startActivity(intent)
            }
        }

    }

    /**
     * Returns true only when CALL_PHONE is already granted; otherwise it starts the permission
     * request as a side effect and returns false. The context is cast to Activity because a
     * fragment's context is its host activity.
     */
    fun hasCallingPermision() : Boolean{
        if (ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            return true
        }else{
            ActivityCompat.requestPermissions(context as Activity, arrayOf(android.Manifest.permission.CALL_PHONE),REQ_CODE_CALL)
            return false

        }
    }



    /**
     * Records the contact first, then opens a chooser for an ACTION_SEND intent limited by
     * setPackage to the Gmail app, with the holder's address and a fixed subject and body.
     */
    override fun clickedItemEmail(propertyId: Int, holderEmail: String?) {
        presenter!!.addcontacted(
            propertyId,
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "plain/text"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(holderEmail))
            putExtra(Intent.EXTRA_SUBJECT, "Subject")
            putExtra(Intent.EXTRA_TEXT, "Text")
            setPackage("com.google.android.gm")
        }
        startActivity(Intent.createChooser(intent, "Send mail..."))
    }
}
