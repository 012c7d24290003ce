/*
 * Shows a list of floor plans fetched by FloorPlanPresenter and opens a detail screen when one is
 * tapped. Once the view exists, init binds the child views, wires the back arrow and asks the
 * presenter for the list. The presenter then calls back showLoader and hideLoader, and then either
 * onFloorListSuccess or the error methods. On success it sets up a vertical RecyclerView and
 * switches between the list and an empty-state layout. Taps come back through FloorPlanInterface
 * and start DetailActivity on the floor plan detail page.
 */
package com.dorverel.qfinder.fragment.floorplan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.adapter.FloorListAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.floor_plan_list.FloorPlanListItem

class FloorPlanFragment : MvpFragment<FloorPlanPresenter>(), FloorPlanView, FloorPlanInterface {


    lateinit var floorListAdapter: FloorListAdapter
    lateinit var floorplanRecyclerView: RecyclerView
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var ll_no_floorplan: LinearLayout
    lateinit var backArrow: ImageView
    /**
     * Set in onCreateView, before onViewCreated runs, so that init can look up the child views
     * from it.
     */
    private var rootView: View? = null

    override fun createPresenter(): FloorPlanPresenter {
        return FloorPlanPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.floor_plan, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By this point onCreateView has set rootView, so the non-null assertions in init hold.
        init()
    }

    private fun init() {
        floorplanRecyclerView = rootView!!.findViewById(R.id.floorplanRecyclerView)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        ll_no_floorplan = rootView!!.findViewById(R.id.ll_no_floorplan)
        backArrow = rootView!!.findViewById(R.id.backArrow)
        backArrow.setOnClickListener {
            activity?.onBackPressed()
        }

        // The request is sent only after every view is bound, because the presenter's first
        // callback, showLoader, touches linearLayoutLoaderView.
        presenter?.getFloorPlanList(178)
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onError(message: String?) {
        //TODO show error message
    }

    override fun onStatusError(message: String?) {
        //TODO show error message
    }


    override fun onFloorListSuccess(floorlist: List<FloorPlanListItem?>?) {

        // setup Recycleview
        Log.d("FloorPlan ", "onSuccess: ${floorlist!!.size}")

        // The fragment passes itself as the click listener, so taps in the adapter reach
        // onFloorPlanClicked; this needs the fragment to be attached to a context.
        floorListAdapter = context?.let { FloorListAdapter(it, floorlist, this) }!!
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        floorplanRecyclerView.layoutManager = layoutManager
        floorplanRecyclerView.adapter = floorListAdapter

        /*show recyclerview if there is data, otherwise show the no floor plan view */
        if (floorlist.size > 0) {
            ll_no_floorplan.visibility = View.GONE
            floorplanRecyclerView.visibility = View.VISIBLE
        } else {
            // An empty list, for example size 0, hides the RecyclerView and shows the
            // no-floor-plan layout instead.
            ll_no_floorplan.visibility = View.VISIBLE
            floorplanRecyclerView.visibility = View.GONE
        }

    }

    /*
        navigate from floor to floor details screen
    * */
    override fun onFloorPlanClicked(propertyId: Int) {
        Log.d("PROPERTYID IN FLOORPLAN", "onFloorPlanClicked: $propertyId")
        val intent = Intent(context, DetailActivity::class.java)
        // The Pages value tells DetailActivity which page to show.
        intent.putExtra(
            "fragmentName",
            DetailActivity.Pages.FLOOR_PLAN_DETAIL
        )
        // The id is sent as a String extra, so the receiver has to read it with getStringExtra and
        // not getIntExtra.
        intent.putExtra("property_id", "$propertyId")
        startActivity(intent)
    }


}
