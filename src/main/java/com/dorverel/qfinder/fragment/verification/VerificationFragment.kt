/*
 * Drives a one-time-code verification screen: it reads a mobile number, an "otp" integer and a
 * caller tag from the fragment arguments, then sends the code typed into the OtpTextView to
 * VerificationPresenter. The caller tag picks between two server calls: confirmOtp for the normal
 * flow and confirmOtpUpdate for the account screen. Resend is offered in both flows. The presenter
 * answers through the VerificationView methods at the bottom, which toggle the loader overlay,
 * show messages and navigate away on success. init must run before onClick because the listeners
 * use the views that init looks up.
 */
package com.dorverel.qfinder.fragment.verification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.account.AccountFragment
import com.dorverel.qfinder.model.api.confirm_otp.OtpConfirmResponse
import com.dorverel.qfinder.model.api.confirm_otp_update.OtpConfirmUpdateResponse
import com.dorverel.qfinder.model.api.resend_otp.ResendOtpResponse
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory

import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView

import lucifer.org.snackbartest.Icon

class VerificationFragment : MvpFragment<VerificationPresenter>(), VerificationView {


    lateinit var backArrow: ImageView
    lateinit var confirm: TextView
    lateinit var resendCode: TextView
    private var rootView: View? = null
    lateinit var otpTextView: OtpTextView
    var mobileNumber: String? = ""
    var otp: Int? = 0
    /**
     * Caller tag compared with the account screen constant on each confirm tap; it decides which
     * presenter call is made.
     */
    var FROM = ""
    lateinit var linearLayoutLoaderView: LinearLayout


    /**
     * Hands this fragment to the presenter as its view, so results come back to the callbacks
     * below.
     */
    override fun createPresenter(): VerificationPresenter {
        return VerificationPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.verification, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }

    /**
     * Runs from onViewCreated, after onCreateView has set rootView, so the non-null assertions on
     * rootView hold here.
     */
    private fun init() {

        mobileNumber = arguments?.getString("mobile")
        // Without arguments this is null; with arguments but no "otp" key it is 0.
        otp = arguments?.getInt("otp", 0)
        // Calling toString on a nullable value turns a missing "from" argument into the text
        // "null", so FROM itself is never null and that text is compared like any other tag.
        FROM = arguments?.getString("from").toString()
        backArrow = rootView!!.findViewById(R.id.backArrow)
        confirm = rootView!!.findViewById(R.id.txt_confirm)
        resendCode = rootView!!.findViewById(R.id.txt_resend_code)
        otpTextView = rootView!!.findViewById(R.id.otp_view)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
    }

    private fun onClick() {
        backArrow.setOnClickListener {
            activity?.onBackPressed()
        }
        confirm.setOnClickListener {
            // The entered code is checked by the server
            if (otpTextView.otp.isNotEmpty()) {
                // Only a non-empty code reaches this call; any tag other than the account constant
                // confirms with the mobile number and the stored token.
                if (FROM != AccountFragment.ACCOUNTFRAGMENT.ACCOUNTFRAGMENT) presenter!!.confirmOtp(
                    context!!,
                    mobileNumber,
                    otpTextView.otp,
                    ObjectFactory.getInstance(context).appPreferenceManager.token
                )
            } else if (otpTextView.otp.isEmpty()) {
                // Reached for an empty code whatever the tag.
                ActivityUtils.showSnackBarWarning(context, "Please Enter Otp", Icon.WARNING)
            } else {
                ActivityUtils.showSnackBarError(context, "Invalid Otp", Icon.ERROR)
            }

            // A caller tagged as the account screen sends only confirmOtpUpdate.
            if (FROM == AccountFragment.ACCOUNTFRAGMENT.ACCOUNTFRAGMENT) {
                if (otpTextView.otp.isNotEmpty()) {
                    // Sends the stored user id instead of the mobile number, and no token.
                    presenter!!.confirmOtpUpdate(
                        context!!,
                        ObjectFactory.getInstance(context).appPreferenceManager.userId,
                        otpTextView.otp
                    )
                } else {
                    ActivityUtils.showSnackBarWarning(context, "Please Enter Otp", Icon.WARNING)
                }
            }

        }
        // Resend ignores the caller tag and sends the same mobile number and token as the normal
        // confirm.
        resendCode.setOnClickListener {
            presenter!!.resendOtp(
                mobileNumber,
                ObjectFactory.getInstance(context).appPreferenceManager.token
            )
        }

        // Both listener callbacks are empty, so finishing the code never submits it; only the
        // confirm tap does.
        otpTextView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {

            }

            override fun onOTPComplete(otp: String) {

            }
        })
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    /**
     * GONE frees the overlay's layout space as well as hiding it.
     */
    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    /**
     * The message is asserted non-null, so a null message throws instead of showing a snackbar.
     */
    override fun onError(message: String?) {
        ActivityUtils.showSnackBarError(context, message!!, Icon.ERROR)
    }

    override fun onConfirmOtpSuccess(model: OtpConfirmResponse) {
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("from", "verification")
            // NEW_TASK with CLEAR_TASK drops the existing task, so pressing back in MainActivity
            // cannot return to this screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        ActivityUtils.showSnackBarSuccess(context, model.message, Icon.SUCCESS)
    }

    override fun onConfirmOtpUpdateSuccess(model: OtpConfirmUpdateResponse) {
        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra(
            "fragmentName",
            DetailActivity.Pages.ACCOUNT
        )
        startActivity(intent)
        // Finishing the hosting activity after opening the account page keeps back from reopening
        // verification.
        activity!!.finish()
    }

    override fun onResendOtpSuccess(model: ResendOtpResponse) {
        // Shows a fixed text rather than the server's message.
        ActivityUtils.showSnackBarSuccess(context, "Resend Otp", Icon.SUCCESS)
    }

    override fun onStatusError(model: OtpConfirmResponse) {
        // A failed confirm shows the server's message, which must be non-null.
        ActivityUtils.showSnackBarError(context, model.message!!, Icon.ERROR)
    }

    override fun onStatusResendError(model: ResendOtpResponse) {
        // Resend failures use a toast with the server's message instead of a snackbar.
        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
    }
}
