/*
 * Shows an account form, pre-filled from stored preferences, and sends edits to the presenter.
 * Android calls onCreateView first, which keeps the inflated root. onViewCreated then runs init,
 * which binds the views and fills them, before onClick, whose listeners read those views. The
 * presenter reports back through the AccountView callbacks: the loader toggles, error snackbars
 * and onEditAccountSuccess. onEditAccountSuccess may open the verification page and writes the
 * returned profile back into preferences, which the next init reads.
 */
package com.dorverel.qfinder.fragment.account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.account.EditAccountResponse
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.hbb20.CountryCodePicker

import lucifer.org.snackbartest.Icon

class AccountFragment : MvpFragment<AccountPresenter>(), AccountView {
    var phone = ""
    var ccode:String?=null
    private var rootView: View? = null

    lateinit var edt_username: EditText
    lateinit var edt_email: EditText
    lateinit var edt_phoneno: EditText
    lateinit var btn_save: TextView
    lateinit var ccPicker: CountryCodePicker
    lateinit var backArrow: ImageView
    lateinit var linearLayoutLoaderView: LinearLayout

    /**
     * Holds the tag string sent as the "from" extra when the verification page is opened.
     */
    object ACCOUNTFRAGMENT {
        var ACCOUNTFRAGMENT = "AccountFragment"
    }

    override fun createPresenter(): AccountPresenter {
        return AccountPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept so init can look up the child views after this returns.
        rootView = inflater!!.inflate(R.layout.account, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        onClick()

    }

    /**
     * Binds every lateinit view and must run before onClick or any presenter callback touches
     * them. If neither login flag is set, the fields keep whatever enabled state the layout gives
     * them.
     */
    private fun init() {
        edt_username = rootView!!.findViewById<EditText>(R.id.edt_username)
        edt_email = rootView!!.findViewById<EditText>(R.id.edt_email)
        edt_phoneno = rootView!!.findViewById<EditText>(R.id.edt_phoneno)
        btn_save = rootView!!.findViewById<TextView>(R.id.btn_save)
        ccPicker = rootView!!.findViewById(R.id.ccPicker)
        backArrow = rootView!!.findViewById(R.id.backArrow)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)


        edt_phoneno.text = Editable.Factory.getInstance().newEditable(ObjectFactory.getInstance(context).appPreferenceManager.mobile)

        edt_username.text = Editable.Factory.getInstance().newEditable(ObjectFactory.getInstance(context).appPreferenceManager.name)

        edt_email.text = Editable.Factory.getInstance().newEditable(ObjectFactory.getInstance(context).appPreferenceManager.email)

        // loginStatus is checked first, so if both flags are set the phone field and country
        // picker stay locked.
        if (ObjectFactory.getInstance(context).appPreferenceManager.loginStatus) {
            edt_username.isEnabled = true
            edt_email.isEnabled = true
            edt_phoneno.isEnabled = false
            ccPicker.setCcpClickable(false)
        } else if (ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus) {

            // Writes the same preference values already set just above, so the shown text does not
            // change.
            edt_username.text = Editable.Factory.getInstance().newEditable(ObjectFactory.getInstance(context).appPreferenceManager.name)

            edt_email.text = Editable.Factory.getInstance().newEditable(ObjectFactory.getInstance(context).appPreferenceManager.email)

            edt_phoneno.text = Editable.Factory.getInstance().newEditable(ObjectFactory.getInstance(context).appPreferenceManager.mobile)

            edt_username.isEnabled = true
            edt_email.isEnabled = true
            edt_phoneno.isEnabled = true
            ccPicker.setCcpClickable(true)

        }

    }


    /**
     * Wires the back arrow to the activity's back handling and the save button to the presenter.
     */
    private fun onClick() {
        backArrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                activity?.onBackPressed()
            }

        })

        btn_save.setOnClickListener {
            // For either login flag the field values go to the presenter unchecked, including
            // empty strings.
            if (ObjectFactory.getInstance(context).appPreferenceManager.loginStatus) {

                presenter!!.editAccount(context, ObjectFactory.getInstance(context).appPreferenceManager.userId, edt_username.text.toString(),
                        edt_email.text.toString(), edt_phoneno.text.toString())

            } else if (ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus) {

                presenter!!.editAccount(context, ObjectFactory.getInstance(context).appPreferenceManager.userId, edt_username.text.toString(),
                        edt_email.text.toString(), edt_phoneno.text.toString())

            } else {
                // Not logged in: every field must be filled before saving
                if (edt_username.text.length == 0) edt_username.error = "required"
                else if (edt_email.text.length == 0) edt_email.error = "required"
                else if (edt_phoneno.text.length == 0) edt_phoneno.error = "required"
                else if (ccode.equals("")) {
                    ActivityUtils.showSnackBarWarning(context, "Please select country code", Icon.WARNING)
                } else {
                    presenter!!.editAccount(context, ObjectFactory.getInstance(context).appPreferenceManager.userId, edt_username.text.toString(),
                            edt_email.text.toString(), edt_phoneno.text.toString())
                }
            }
        }
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onError(message: String?) {
        ActivityUtils.showSnackBarError(context, message, Icon.ERROR)

    }

    /**
     * Runs on the presenter's success callback; getData() is dereferenced with !!, so a null data
     * payload throws here.
     */
    override fun onEditAccountSuccess(model: EditAccountResponse) {


        // A code of 2 opens DetailActivity on the verification page with the full number, the
        // returned OTP and this fragment's tag; any other code skips it.
        if (model.getCode()!! == 2) {
            val mIntent = Intent(context, DetailActivity::class.java)
            mIntent.putExtra("fragmentName", DetailActivity.Pages.VERIFICATION)
            // Joins the picker's code with the typed digits, e.g. "+44" and "7700900123" give
            // "+447700900123".
            mIntent.putExtra("mobile",ccPicker.selectedCountryCodeWithPlus + edt_phoneno.text.toString())
            mIntent.putExtra("otp", model.getData()!!.otpNumber)
            mIntent.putExtra("from", ACCOUNTFRAGMENT.ACCOUNTFRAGMENT)
            startActivity(mIntent)
        }
        // The success snackbar shows whether or not the verification page was started.
        ActivityUtils.showSnackBarSuccess(context, model.getMessage(), Icon.SUCCESS)

        // The saved email, name and mobile are overwritten with the server's values, so a later
        // init shows what the server returned rather than what was typed.
        ObjectFactory.getInstance(context).appPreferenceManager.email = model.getData()!!.userEmail
        ObjectFactory.getInstance(context).appPreferenceManager.name = model.getData()!!.userFirstname
        ObjectFactory.getInstance(context).appPreferenceManager.mobile = model.getData()!!.customerPhone



    }

    /**
     * Shown the same way as onError, as an error snackbar.
     */
    override fun onStatusError(message: String?) {
        ActivityUtils.showSnackBarError(context, message, Icon.ERROR)
    }

}
