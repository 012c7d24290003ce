/*
 * Shows the signed-in user's property history as two tabs, contacted properties and last-viewed
 * properties, that share one RecyclerView. Once the view exists, the fragment binds its widgets,
 * wires the tab and back clicks, and asks the presenter for the history of the stored user id.
 * When the history arrives, both lists are stored, and the tab named by isSelected is drawn, or
 * the no-history panel is shown if that list is empty. Like and unlike taps from the row adapters
 * become favourite requests; their success callbacks refetch favourites, and the favourites result
 * triggers a fresh history fetch. The click handlers and the callbacks share three fields:
 * isSelected and the two lists.
 */
package com.dorverel.qfinder.fragment.history

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.ContactListAdapter
import com.dorverel.qfinder.adapter.ViewListAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.api.history.ContactedlistItem
import com.dorverel.qfinder.model.api.history.ViewlistItem
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import lucifer.org.snackbartest.Icon
import java.util.ArrayList

/**
 * Acts as the presenter's view through HistoryView, and receives row events from both adapters
 * through HistoryClickinterface.
 */
class HistoryFragment : MvpFragment<HistoryPresenter>(), HistoryView, HistoryClickinterface {

    /**
     * Set in onCreateView and dereferenced with !! in initview, so initview must only run after
     * onCreateView has returned.
     */
    private var rootView: View? = null
    lateinit var backArrow: ImageView
    lateinit var historylistRecyclerView: RecyclerView
    lateinit var contacted_property: TextView
    lateinit var lastviewed: TextView
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var ll_no_history: LinearLayout
    lateinit var contactListAdapter: ContactListAdapter
    lateinit var viewListAdapter: ViewListAdapter
    lateinit var favouriteList: FavouriteListItem


    /**
     * True means the contacted tab is active and false means the last-viewed tab; the default of
     * true makes the first load draw the contacted list.
     */
    var isSelected: Boolean = true

    /**
     * Both lists start empty and are replaced whole in onHistoryListSuccess, so a tab tapped
     * before the response arrives shows the no-history panel.
     */
    var viewlistItem: List<ViewlistItem> = ArrayList()
    var contactlistItem: List<ContactedlistItem> = ArrayList()


    /**
     * The presenter is given this fragment as the target of its view callbacks.
     */
    override fun createPresenter(): HistoryPresenter {
        return HistoryPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_history, container, false)
        return rootView!!
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initview()
        onClick()


    }

    /*
    * 📌 This method is used to initialise view*/
    private fun initview() {
        // Every lateinit view is assigned here, and the listeners in onClick and the callbacks
        // read these fields, so initview has to run first.
        backArrow = rootView!!.findViewById(R.id.backArrow)
        historylistRecyclerView=rootView!!.findViewById(R.id.rv_historyList)
        contacted_property=rootView!!.findViewById<TextView>(R.id.txt_contacted_property)
        lastviewed=rootView!!.findViewById<TextView>(R.id.txt_lastviewed)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        ll_no_history = rootView!!.findViewById(R.id.ll_no_history)

        // Built over the still-empty contacted list; the RecyclerView only receives an adapter
        // from a tab click or from onHistoryListSuccess.
        contactListAdapter= ContactListAdapter(requireContext(), contactlistItem,this)

        // The history request is keyed by the user id from app preferences; the safe call skips
        // the request when no presenter exists.
        presenter?.gethistoryList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }
    /*
  * 📌 This method is used for handle click*/
    private fun onClick() {

        // Swaps the highlight styles, black background with white text for the active tab and grey
        // with black for the other, then rebuilds the adapter so it reads the list reference
        // currently held in contactlistItem.
        contacted_property.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                isSelected=true
                lastviewed.setBackgroundResource(R.drawable.rectangle_grey_bg)
                lastviewed.setTextColor(Color.BLACK)
                contacted_property.setBackgroundResource(R.drawable.button_bg_black)
                contacted_property.setTextColor(Color.WHITE)



                contactListAdapter= ContactListAdapter(requireContext(), contactlistItem,this@HistoryFragment)
                historylistRecyclerView.layoutManager=LinearLayoutManager(context).apply {
                    this.orientation = LinearLayoutManager.VERTICAL
                }
                historylistRecyclerView.adapter = contactListAdapter

                // An empty list hides the RecyclerView and shows the no-history panel; for
                // example, with 0 contacted items the panel is visible and the list is gone.
                if(contactlistItem.size > 0)
                {
                    ll_no_history.visibility = View.GONE
                    historylistRecyclerView.visibility = View.VISIBLE
                }
                else
                {
                    ll_no_history.visibility = View.VISIBLE
                    historylistRecyclerView.visibility = View.GONE
                }
            }
        })

        // Mirrors the contacted tab; setting isSelected to false makes a later history refresh
        // redraw this tab rather than the contacted one.
        lastviewed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                isSelected=false
                lastviewed.setBackgroundResource(R.drawable.button_bg_black)
                lastviewed.setTextColor(Color.WHITE)
                contacted_property.setBackgroundResource(R.drawable.rectangle_grey_bg)
                contacted_property.setTextColor(Color.BLACK)


                viewListAdapter= ViewListAdapter(requireContext(), viewlistItem,this@HistoryFragment)
                historylistRecyclerView.layoutManager=LinearLayoutManager(context).apply {
                    this.orientation = LinearLayoutManager.VERTICAL
                }
                historylistRecyclerView.adapter = viewListAdapter
                if(viewlistItem.size > 0)
                {
                    ll_no_history.visibility = View.GONE
                    historylistRecyclerView.visibility = View.VISIBLE
                }
                else
                {
                    ll_no_history.visibility = View.VISIBLE
                    historylistRecyclerView.visibility = View.GONE
                }
            }
        })

        backArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Back navigation is handed to the host activity.
                activity!!.onBackPressed()
            }
        })
    }


    /**
     * The loader overlay's visibility is the only state these two methods change.
     */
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
     * Both lists arrive together and both are kept, so switching tabs later needs no refetch. For
     * example, with 3 contacted and 0 viewed items while isSelected is false, a ViewListAdapter
     * over the empty list is attached and the no-history panel is shown.
     */
    override fun onHistoryListSuccess(contactlist: ArrayList<ContactedlistItem>, viewlist: ArrayList<ViewlistItem>) {


        this.viewlistItem = viewlist
        this.contactlistItem = contactlist


        if(isSelected)
        {
            contactListAdapter= ContactListAdapter(requireContext(), contactlistItem,this)
            historylistRecyclerView.layoutManager=LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.VERTICAL
            }
            historylistRecyclerView.adapter = contactListAdapter
        }
        else
        {
            viewListAdapter= ViewListAdapter(requireContext(), viewlistItem,this)
            historylistRecyclerView.layoutManager=LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.VERTICAL
            }
            historylistRecyclerView.adapter = viewListAdapter
        }
        // Empty state follows the list of the selected tab
        if(isSelected)
        {
            // The parameter contactlist is the same object just stored in contactlistItem, so this
            // check matches the list that the adapter shows.
            if(contactlist.size > 0)
            {
                ll_no_history.visibility = View.GONE
                historylistRecyclerView.visibility = View.VISIBLE
            }
            else
            {
                ll_no_history.visibility = View.VISIBLE
                historylistRecyclerView.visibility = View.GONE
            }
        }
        else
        {
            if(viewlistItem.size > 0)
            {
                ll_no_history.visibility = View.GONE
                historylistRecyclerView.visibility = View.VISIBLE
            }
            else
            {
                ll_no_history.visibility = View.VISIBLE
                historylistRecyclerView.visibility = View.GONE
            }
        }


    }

    /**
     * Shows the server message and then refetches favourites; message!! throws if the callback
     * passes null.
     */
    override fun onAddFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!,Icon.SUCCESS)
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    override fun onRemoveFavouriteSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message!!,Icon.SUCCESS)
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }

    /**
     * Each favourites result starts another history fetch, so the rows are rebuilt from fresh
     * server data after an add or remove.
     */
    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?) {
        presenter?.gethistoryList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

        // The fresh list is handed to the favourites screen held by MainActivity, when that is the
        // host; under DetailActivity the favourites tab reloads itself on resume.
        val mActivity = activity as? MainActivity

        (mActivity?.favouriteFragment as FavouritesFragment?)?.updateFavList(favouriteList)

    }

    /**
     * Sends the add request and a history fetch one after the other, both keyed by the stored user
     * id.
     */
    override fun likedClick(propertyId: Int) {
        presenter!!.addFavourites(propertyId,ObjectFactory.getInstance(context).appPreferenceManager.userId)

        presenter?.gethistoryList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    /**
     * Same flow as likedClick, but with a remove request.
     */
    override fun unLikedClick(propertyId: Int) {
        presenter!!.removeFavourites(propertyId,ObjectFactory.getInstance(context).appPreferenceManager.userId)

        presenter?.gethistoryList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }




    /**
     * Both row-tap paths put the id under the same key, "property_id", so the receiver cannot tell
     * which tab a tap came from.
     */
    override fun clickedItemView(propertyId: Int) {
        val intent = Intent(context, PropertyDetailsFragment::class.java)
        intent.putExtra("property_id", propertyId)
        startActivity(intent)
    }

    override fun clickedItemContact(propertyId: Int) {

        val intent = Intent(context,PropertyDetailsFragment::class.java)
        intent.putExtra("property_id",propertyId)
       startActivity(intent)

    }


}
