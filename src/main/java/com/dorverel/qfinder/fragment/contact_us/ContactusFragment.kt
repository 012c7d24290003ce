/*
 * Shows a contact screen that prefills a message form from stored user details, sends it through
 * the presenter and offers call, email and WhatsApp shortcuts. onViewCreated binds the views in
 * init, which also asks the presenter for contact details, and then wires the listeners in
 * onClick. When the details arrive, ongetcontactdetailsSuccess stores the address, email, phone
 * and WhatsApp number that the shortcut listeners read, so the call shortcut does nothing before
 * then. Placing a call needs the CALL_PHONE permission; when it is missing, it is requested and
 * the call is retried in onRequestPermissionsResult.
 */
package com.dorverel.qfinder.fragment.contact_us

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.contact_us.ContactDetailResponse
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.hbb20.CountryCodePicker
import lucifer.org.snackbartest.Icon

class ContactusFragment :MvpFragment<ContactusPresenter>(),ContactusView{
    lateinit var backArrow: ImageView
    lateinit var edt_email:EditText

    /**
     * Kept from onCreateView so that init can look up the views; init runs afterwards, so the
     * non-null assertions hold.
     */
    private var rootView: View? = null
    lateinit var linearLayoutLoaderView: LinearLayout

    lateinit var linearLayout_callus: LinearLayout
    lateinit var linearLayout_emailus:LinearLayout
    lateinit var linearLayout_whatsapp:LinearLayout

    lateinit var edt_message: EditText
    lateinit var ccPicker: CountryCodePicker
    lateinit var edt_phoneno: EditText
    lateinit var edt_username: EditText

    lateinit var txt_address:TextView
    lateinit var btn_send: TextView
    /**
     * These four values stay null until ongetcontactdetailsSuccess fills them from the presenter's
     * response.
     */
    var address: String?=null
    var email: String?=null
    var contact: String?=null
    var watsapp: String?=null
    /**
     * Request code passed with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    val REQ_CODE_CALL = 100
    var ccode :String =""
    var phone: String = ""
    /**
     * Holds the regex source of Android's email address pattern; it is turned into a Regex on each
     * send, and matches needs the whole text to fit.
     */
    var emailPattern = Patterns.EMAIL_ADDRESS.pattern()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_contactus, container, false)
        return rootView
    }

    override fun createPresenter(): ContactusPresenter {
        return ContactusPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // init must come first, because the listeners set in onClick are attached to lateinit
        // views that init assigns.
        init()
        onClick()
    }



    private fun init() {

        backArrow =rootView!!.findViewById(R.id.backArrow)
        linearLayoutLoaderView =rootView!!.findViewById(R.id.linearLayoutLoaderView)
        linearLayout_callus =rootView!!.findViewById(R.id.linearLayout_callus)
        linearLayout_emailus =rootView!!.findViewById(R.id.linearLayout_emailus)
        linearLayout_whatsapp =rootView!!.findViewById(R.id.linearLayout_whatsapp)

        edt_username =rootView!!.findViewById(R.id.edt_username)
        edt_email =rootView!!.findViewById(R.id.edt_email)
        edt_phoneno =rootView!!.findViewById(R.id.edt_phoneno)
        ccPicker =rootView!!.findViewById(R.id.ccPicker)
        edt_message =rootView!!.findViewById(R.id.edt_message)

        btn_send=rootView!!.findViewById(R.id.btn_send)
        txt_address=rootView!!.findViewById(R.id.txt_address)

        val appPrefs = ObjectFactory.getInstance(context).appPreferenceManager
        appPrefs.mobile

        // Prefill the form with the stored user details
        edt_phoneno.text = Editable.Factory.getInstance().newEditable(appPrefs.mobile)
        edt_username.text = Editable.Factory.getInstance().newEditable(appPrefs.name)
        edt_username.setSelection(edt_username.text.toString().length)
        edt_email.text = Editable.Factory.getInstance().newEditable(appPrefs.email)

        // The answer comes back through ongetcontactdetailsSuccess, which fills the fields that
        // the shortcuts use.
        presenter?.GetContactDetails()
    }

    private fun onClick() {

        backArrow.setOnClickListener{
            activity?.onBackPressed()
        }

        btn_send.setOnClickListener{
            ccode = ccPicker.selectedCountryCodeWithPlus
            // Country code is prepended, e.g. "+974" and "5551234" give "+9745551234"; a number that
            // already starts with "+" (the stored mobile the form is filled with) is sent as it is.
            phone = if (edt_phoneno.text.startsWith("+")) edt_phoneno.text.toString() else ccode + edt_phoneno.text.toString()
            // Checks run top to bottom and stop at the first failure, so each tap marks only one
            // field. The phone value above is built even when a check fails.
            when {
                edt_username.text.isEmpty() -> {
                    edt_username.setError("required")
                }
                edt_email.text.isEmpty() -> {
                    edt_email.setError("required")
                }
                !edt_email.text.matches(emailPattern.toRegex())&&edt_email.length()>0 -> {
                    edt_email.setError("Invalid email address")
                }
                edt_phoneno.text.isEmpty() -> {
                    edt_phoneno.setError("required")
                }
                edt_message.text.isEmpty() -> {
                    edt_message.setError("required")
                }
                else -> {
                    // The phone value sent here is the one with the country code already applied.
                    presenter?.sendContactMessage(edt_username.text.toString(),edt_email.text.toString(),phone,edt_message.text.toString())
                }
            }
        }


        linearLayout_callus.setOnClickListener{
            makePhoneCall(contact)

        }
        linearLayout_emailus.setOnClickListener{
            val i = Intent(Intent.ACTION_SEND)
            i.type = "plain/text"
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            i.putExtra(Intent.EXTRA_SUBJECT, "Subject")
            i.putExtra(Intent.EXTRA_TEXT, "Text")
            // Restricts the send intent to the Gmail package before it is wrapped in a chooser.
            i.setPackage("com.google.android.gm")

            startActivity(Intent.createChooser(i, "Send mail..."))
        }
        linearLayout_whatsapp.setOnClickListener{
            // The stored number becomes an smsto URI, so "97455512345" gives "smsto:97455512345".
            val uri = Uri.parse("smsto:$watsapp")
            val i = Intent(Intent.ACTION_SENDTO, uri)
            i.setPackage("com.whatsapp")
            // Without WhatsApp on the device nothing handles the intent, and a toast says so.
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "WhatsApp not found in your device", Toast.LENGTH_SHORT).show()
            }

        }
    }


    /**
     * A null number, as before the details load or after a completed permission retry, does
     * nothing. Without the permission, the check requests it and returns false, so the call is
     * placed later from onRequestPermissionsResult instead.
     */
    private fun makePhoneCall(phoneNumber: String?) {
      phoneNumber?.let{
          val callIntent = Intent(Intent.ACTION_CALL)
          callIntent.data = Uri.parse("tel:$phoneNumber")

          if (hasCallingPermision()){
              startActivity(callIntent)
          }
      }
    }

    /**
     * Returns true only if CALL_PHONE is already granted; otherwise it shows the permission
     * request as a side effect and returns false.
     */
    fun hasCallingPermision():Boolean{
        val result: Int = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQ_CODE_CALL)
        return false
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the call request is handled. grantResults is empty when the request is interrupted,
        // hence the size check before reading the first entry.
        if (requestCode == REQ_CODE_CALL){
            if (grantResults.isNotEmpty() && grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                makePhoneCall(contact)
                // After the retried call the number is cleared, so further taps on the call
                // shortcut do nothing until the details are loaded again.
                contact= null
            }
        }
    }
    override fun onStatusError(message: String?) {
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onError(message: String?) {
        ActivityUtils.showSnackBarError(context, message!!, Icon.ERROR)
    }

    override fun ongetcontactdetailsSuccess(data: ContactDetailResponse) {
        // The four values are kept for the shortcut listeners, and only the address is shown on
        // screen.
        address=data.data!!.address
        email=data.data!!.email
        contact=data.data!!.contact
        watsapp=data.data!!.whatsapp
       txt_address.text=address
    }

    override fun onsendContactMessageSuccess(message: String?) {
        // Only the message is cleared; the name, email and phone stay as they were before the
        // screen closes.
        edt_message.text.clear()
        ActivityUtils.showSnackBarSuccess(context, message!!, Icon.SUCCESS)
        activity?.onBackPressed()
    }


}
