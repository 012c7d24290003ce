/*
 * Shows the "more" screen for users who are not logged in, with settings, contact and about
 * entries. The layout is inflated in onCreateView, and its three rows are looked up in
 * onViewCreated. Each row then opens DetailActivity with a "fragmentName" extra that names the
 * page to show.
 */
package com.dorverel.qfinder.fragment.more_nonlogged

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.base.MvpFragment

class MoreNonLoggedFragment : MvpFragment<MoreNonLoggedPresenter?>(), MoreNonLoggedView {
    private var rootView: View? = null
    lateinit var settings: ConstraintLayout
    lateinit var contact: ConstraintLayout
    lateinit var about: ConstraintLayout
    override fun createPresenter(): MoreNonLoggedPresenter {
        return MoreNonLoggedPresenter(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_nologin_profile, container, false)
        return rootView
    }

    /**
     * init must run before onClick, because the listeners are set on the lateinit fields that init
     * fills. Both depend on rootView, which onCreateView assigned earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }

    private fun init() {
        settings = rootView!!.findViewById(R.id.l_settings)
        contact = rootView!!.findViewById(R.id.l_contact)
        about = rootView!!.findViewById(R.id.l_about)
    }

    private fun onClick() {
        // The three listeners differ only in the Pages value passed under the "fragmentName" key.
        settings.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SETTINGS)
            startActivity(intent)
        }
        contact.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.CONTACT_US)
            startActivity(intent)
        }
        about.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.ABOUT_US)
            startActivity(intent)
        }
    }
}
