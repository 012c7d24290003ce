/*
 * Shows the current user's saved entries in a RecyclerView, loading them through SaveListPresenter
 * and reacting to its view callbacks. The list is requested with the stored user id when the view
 * is created, on every resume and after each successful delete. onSavedListSuccess stores the
 * response, builds a new SaveAdapter and switches between the list and the empty-state layout. A
 * swipe touch listener is attached in onResume and removed in onPause. A row tap opens
 * DetailActivity, and tapping the swipe delete option asks the presenter to delete that entry.
 */
package com.dorverel.qfinder.fragment.save

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.adapter.SaveAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.model.savelist.SavedListNewResponse
import com.dorverel.qfinder.utils.ObjectFactory
import com.dorverel.qfinder.utils.SwipeRecyclerTouchListener

class SavedListFragment : MvpFragment<SaveListPresenter>(), SaveListView, SavedListInterface {
    private lateinit var linearLayoutLoaderView: LinearLayout
    private var rootView: View? = null
    lateinit var backArrow: ImageView
    lateinit var rv_savedlist: RecyclerView
    lateinit var ll_no_saved_list: LinearLayout
    lateinit var saveAdapter: SaveAdapter
    /**
     * Items from the last successful load. It starts empty, so the swipe-delete size check fails
     * until a response arrives.
     */
    var savedlistItem: List<SavedListItem> = java.util.ArrayList()
    var handler: Handler? = null
    /**
     * Assigned only in onSavedListSuccess, and a row click reads it, so a load must have succeeded
     * before any row can be opened.
     */
    lateinit var savedListResponse: SavedListNewResponse

    private var mTouchListener: SwipeRecyclerTouchListener? = null

    /**
     * Value sent as the "from" extra when DetailActivity is opened from this screen.
     */
    object SAVEDFRAGMENT {
        var SAVEDFRAGMENT = "SavedFragment"
    }

    override fun createPresenter(): SaveListPresenter {
        return SaveListPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_savedlist, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_savedlist = rootView!!.findViewById(R.id.rv_savedlist)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        ll_no_saved_list = rootView!!.findViewById(R.id.ll_no_saved_list)

        // First load. Because onResume also requests the list, the first showing sends two
        // requests.
        presenter!!.getSavedlist(
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
        setupTouchListner()
    }

    /**
     * Builds the listener once per view. It only takes effect after onResume adds it to the
     * RecyclerView.
     */
    private fun setupTouchListner() {
        mTouchListener =
            SwipeRecyclerTouchListener(activity, rv_savedlist)
        mTouchListener!!.setClickable(object :
            SwipeRecyclerTouchListener.OnRowClickListener {
            override fun onRowClicked(position: Int) {
                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
                // The position indexes the latest response's data, which is the same list handed
                // to the adapter, so row order matches.
                intent.putExtra("model", savedListResponse.data!![position])
                intent.putExtra("from", SAVEDFRAGMENT.SAVEDFRAGMENT)
                startActivity(intent)
            }

            override fun onIndependentViewClicked(independentViewID: Int, position: Int) {
            }
        })
            .setSwipeOptionViews(R.id.relativeLayoutDelete)
            .setSwipeable(R.id.view_foreground, R.id.lnLyt_background, object : SwipeRecyclerTouchListener.OnSwipeOptionsClickListener {
                override fun onSwipeOptionClicked(viewID: Int, position: Int) {
                    if (viewID == R.id.relativeLayoutDelete) {
                        // Deletes only when items are loaded. The position picks the entry whose
                        // addSavedId goes to the presenter.
                        if (savedlistItem != null && savedlistItem.size > 0)
                            deleteSavedList(savedlistItem[position].addSavedId)
                    }
                }
            })


    }

    private fun deleteSavedList(addSavedId: Int?) {

        // context!! needs the fragment to be attached when the swipe option is tapped.
        presenter!!.onDeleteList(context!!, addSavedId)
    }

    override fun onResume() {
        super.onResume()
        // Created on the first resume and reused after that. onPause dereferences it, so this must
        // run first.
        if (handler == null) {
            handler = Handler()
        }
        // Each resume adds the listener and the matching pause removes it, so it is not registered
        // twice.
        if (mTouchListener != null) {
            rv_savedlist!!.addOnItemTouchListener(mTouchListener!!)
        }
        presenter!!.getSavedlist(
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
    }

    override fun onPause() {
        super.onPause()
        handler!!.removeCallbacksAndMessages(null)
        if (mTouchListener != null) {
            rv_savedlist!!.removeOnItemTouchListener(mTouchListener!!)
        }
    }

    override fun onStatusError(message: String?) {

    }

    override fun onError(message: String?) {

    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onUpdateSavedSuccess(message: String?) {

    }

    /**
     * The reload replaces the adapter, so the deleted entry drops out of the list.
     */
    override fun onDeleteSuccess(message: String?) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
        presenter!!.getSavedlist(
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        )
    }

    override fun onSavedListSuccess(savedList: SavedListNewResponse?) {
       try {


        savedListResponse = savedList!!
        // The same cast list is kept here and given to the adapter below, so swipe positions and
        // adapter rows line up.
        savedlistItem = savedListResponse.data!! as List<SavedListItem>
        saveAdapter = SaveAdapter(
            savedListResponse.data!! as List<SavedListItem>, this
        )
        // A new layout manager and adapter are set on every load instead of updating the existing
        // adapter.
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_savedlist.layoutManager = mLayoutManager
        rv_savedlist.adapter = saveAdapter
           // An empty data list hides the RecyclerView and shows the empty-state layout, for
           // example after the last entry is deleted.
           if (savedListResponse.data!!.size > 0) {
               ll_no_saved_list.visibility = View.GONE
               rv_savedlist.visibility = View.VISIBLE
           } else {
               ll_no_saved_list.visibility = View.VISIBLE
               rv_savedlist.visibility = View.GONE
           }
       }
       catch (exception:NumberFormatException)
       {

       }
    }

    /**
     * Implements SavedListInterface; this fragment is passed to SaveAdapter as that callback.
     */
    override fun clickedItem(addSavedId: Int) {

    }

}
