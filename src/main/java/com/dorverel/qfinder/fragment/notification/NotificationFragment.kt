/*
 * Shows the current user's notifications in a vertical RecyclerView with a loader overlay. Views
 * are found in onViewCreated. Each time the fragment resumes, it asks NotificationPresenter for
 * the list, using the user id kept in the app preferences. The presenter toggles the loader around
 * the request and, on success, passes back the items, which are placed in a new adapter.
 */
package com.dorverel.qfinder.fragment.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.adapter.NotificationListAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.notification.DataItem
import com.dorverel.qfinder.utils.ObjectFactory

class NotificationFragment : MvpFragment<NotificationPresenter?>(), NotificationView {
    lateinit var backArrow :ImageView
    private var rootView: View? = null
    lateinit var rv_notification_list: RecyclerView
    lateinit var notificationListAdapter: NotificationListAdapter
    lateinit var linearLayoutLoaderView: LinearLayout
    override fun createPresenter(): NotificationPresenter {
        return NotificationPresenter(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.notification_list, container, false)
        return rootView
    }

    /**
     * init has to come before onClick, because the back listener is set on backArrow, which init
     * assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }
    private fun init(){
        rv_notification_list = rootView!!.findViewById(R.id.rv_notification_list)
        backArrow = rootView!!.findViewById(R.id.backArrow)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
    }
    private fun onClick(){
        backArrow.setOnClickListener {
            activity!!.onBackPressed()
        }
    }

    /**
     * Loading here, rather than once in onViewCreated, refreshes the list every time the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        loadNotificationList()
    }

    private fun loadNotificationList() {
        // Without a presenter, nothing is requested and the loader is left as it is.
        if(presenter!=null){
            presenter!!.getNotificationList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
        }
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
     * A new adapter and layout manager are built on every successful load, so each refresh
     * replaces the shown list rather than appending to it.
     */
    override fun onNotificationListSuccess(data: List<DataItem>?) {
        notificationListAdapter=NotificationListAdapter(context!!,data!!)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_notification_list.layoutManager = manager
        rv_notification_list.adapter = notificationListAdapter
    }
}
