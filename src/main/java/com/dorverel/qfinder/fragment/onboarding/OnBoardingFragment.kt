/*
 * Shows the onboarding screen. The sign-up and login controls open DetailActivity on the matching
 * page. The skip link records the user as skipped and logged out, then restarts MainActivity in a
 * fresh task. The "from" argument is read into FROM once the view exists. Then init binds the
 * views and decides whether skip is visible, and onClick wires the listeners. That order matters
 * because the listeners use the bound views and forward FROM. The presenter is created with this
 * fragment attached but is never called here.
 */
package com.dorverel.qfinder.fragment.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.utils.ObjectFactory

class OnBoardingFragment : MvpFragment<OnBoardingPresenter>(), OnBoardingView {
    private var rootView: View? = null
    lateinit var txt_login: TextView
    lateinit var ll_signup: LinearLayout
    lateinit var textView_skip: TextView
    /**
     * Where this screen was opened from, taken from the "from" argument; it is forwarded to
     * DetailActivity and compared with "SplashActivity" to decide whether skip is offered.
     */
    var FROM: String = ""

    override fun createPresenter(): OnBoardingPresenter {
        return OnBoardingPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.on_boarding, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no "from" argument this stores the text "null", which is not "SplashActivity", so
        // the skip link stays hidden.
        FROM = arguments?.getString("from").toString()
        init()
        onClick()
    }

    private fun init() {
        txt_login = rootView!!.findViewById(R.id.txt_login)
        ll_signup = rootView!!.findViewById(R.id.ll_signup)
        textView_skip = rootView!!.findViewById(R.id.textView_skip)
        // INVISIBLE rather than GONE keeps the link's space in the layout, so the screen does not
        // shift between the two cases.
        if (FROM == "SplashActivity") {
            textView_skip.setVisibility(View.VISIBLE)
        } else {
            textView_skip.setVisibility(View.INVISIBLE)
        }

    }

    private fun onClick() {
        ll_signup.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SIGN_UP)
            intent.putExtra("from", FROM)
            startActivity(intent)
        }

        txt_login.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
            intent.putExtra("from", FROM)
            startActivity(intent)
        }

        textView_skip.setOnClickListener {
            // Skipping sets all three preference flags before navigating, so MainActivity starts
            // with loginSkip true and both normal and social login status false.
            ObjectFactory.getInstance(context).appPreferenceManager.loginSkip = true
            ObjectFactory.getInstance(context).appPreferenceManager.loginStatus = false
            ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus = false
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("from", "login")
            // NEW_TASK together with CLEAR_TASK removes the existing task, so Back cannot return
            // to onboarding.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

}
