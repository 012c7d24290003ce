/*
 * Shows a static about-us page and returns to the previous screen when its back arrow is tapped.
 * onCreateView inflates the layout and keeps it in rootView. onViewCreated then looks up the arrow
 * and wires its listener, so both of those steps rely on the view inflated earlier.
 */
package com.dorverel.qfinder.fragment.about_us

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpFragment

class AboutusFragment :MvpFragment<AboutUsPresenter>(),AboutUsView {
    private var rootView: View? = null
    lateinit var backArrow : ImageView
    override fun createPresenter(): AboutUsPresenter {
        return AboutUsPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.about_us, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }

    /**
     * Must run before onClick, because backArrow is lateinit and reading it before assignment
     * throws.
     */
    private fun init(){
        backArrow = rootView!!.findViewById(R.id.backArrow)
    }

    private fun onClick(){

        backArrow.setOnClickListener {
            // activity is null once the fragment is detached, and in that case the safe call skips
            // the back navigation.
            activity?.onBackPressed()
        }
    }

}
