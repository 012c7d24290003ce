/*
 * Inflates the forgot_password layout into a fragment whose only wired action is a back arrow that
 * hands taps to the host activity's back handling. onCreateView stores the inflated root, then
 * onViewCreated runs init before onClick, so the arrow is found in that root before its listener
 * is attached.
 */
package com.dorverel.qfinder.fragment.forgot_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.login.LoginResponse

class ForgotPasswordFragment : MvpFragment<ForgotpasswordPresenter>(), ForgotpasswordView {
    /**
     * Passes this fragment to the presenter, whose constructor attaches it as the view.
     */
    override fun createPresenter(): ForgotpasswordPresenter {
        return ForgotpasswordPresenter(this)
    }

    /**
     * Kept so init can look up child views after onCreateView has returned.
     */
    private var rootView:View?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.forgot_password, container, false)
        return rootView
    }
    lateinit var backArrow: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }

    private fun init() {
        backArrow = rootView!!.findViewById(R.id.backArrow)
    }

    private fun onClick() {
        backArrow.setOnClickListener {
            activity?.onBackPressed()
        }
    }


    override fun showLoader() {
    }

    override fun hideLoader() {
    }

    override fun onLoginSuccess(message: String?) {
    }

    override fun onError(message: String?) {
    }

    override fun onStatusError(model: LoginResponse) {
        TODO("Not yet implemented")
    }
}
