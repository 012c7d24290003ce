/*
 * Runs the sign-up screen. It checks the name, email and phone fields and passes the registration
 * to SignUpPresenter, and it also offers Google and Facebook sign-in, which send the account's id,
 * email and name to the presenter. The presenter answers through the SignUpView callbacks here,
 * which show or hide the loader, show snackbars, and open either the verification page in
 * DetailActivity or MainActivity on a cleared task. onViewCreated must run first: it builds the
 * Google client and the Facebook callback manager and binds the lateinit views in init() before
 * onClick() attaches listeners. Google and Facebook results both come back through
 * onActivityResult.
 */
package com.dorverel.qfinder.fragment.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.WebviewActivity
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.LocationSuggestionAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.GoogleRegisterResponse
import com.dorverel.qfinder.model.SocialRegisterResponse
import com.dorverel.qfinder.model.api.DataItem
import com.dorverel.qfinder.model.api.sign_up.CustomerRegisterResponse
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.hbb20.CountryCodePicker

import lucifer.org.snackbartest.Icon

import org.json.JSONException

/**
 * Also takes location picks through LocationClickInterface; the city-item and remove-button
 * callbacks are empty.
 */
class SignUpFragment : MvpFragment<SignUpPresenter>(), SignUpView, LocationClickInterface {


    private var rootView: View? = null
    private var spinnerCountryCode: Spinner? = null
    private var selectedCountryCode: String? = null
    private var selectedItemText: String = ""
    private var callbackManager: CallbackManager? = null
    /**
     * onActivityResult checks for this request code to pick out the Google sign-in result; every
     * result, including this one, is also forwarded to callbackManager.
     */
    private val REQUEST_CODE_GMAIL = 100
    private var mGoogleSignInClient: GoogleSignInClient? = null

    override fun createPresenter(): SignUpPresenter {
        return SignUpPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container and keeps the root in rootView, because
        // init() looks up every view through it.
        return inflater.inflate(R.layout.sign_up, container, false).also {
            rootView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, Kotlin's toString on null stores the text "null", and that
        // text is then forwarded as the "from" extra to the login page.
        FROM = arguments?.getString("from").toString()
        // requestEmail makes the account's email available when the sign-in result is read in
        // onActivityResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        GoogleSignIn.getLastSignedInAccount(requireActivity())
        // Must exist before loginWithFacebook registers its callback and before onActivityResult
        // forwards to it with !!.
        callbackManager = CallbackManager.Factory.create()
        init()
        onClick()

    }

    private fun init() {
        edtUsername = rootView!!.findViewById(R.id.edt_username)
        edtPhoneNumber = rootView!!.findViewById(R.id.edt_phoneno)
        edtEmail = rootView!!.findViewById(R.id.edt_email)
        checkboxConditions = rootView!!.findViewById(R.id.checkbox_conditions)
        txtContinue = rootView!!.findViewById(R.id.btn_continue)
        linearLayout_already_account = rootView!!.findViewById(R.id.txt_already_acnt)
        backArrow = rootView!!.findViewById(R.id.backArrow)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        linearLayout_facebook = rootView!!.findViewById(R.id.linearLayout_facebook)
        linearLayout_google = rootView!!.findViewById(R.id.linearLayout_google)
        ll_terms_condtn = rootView!!.findViewById(R.id.ll_terms_condtn)
        ccPicker = rootView!!.findViewById(R.id.ccPicker)
        // The fetched list comes back through onLocationListSuccess, which fills the locations
        // field.
        presenter!!.getLocationsList()
        // Preselects the picker by the "QA" name code, so selectedCountryCodeWithPlus has a value
        // even if the user never opens the picker.
        ccPicker.setCountryForNameCode("QA")
    }

    private fun onClick() {

        // The checks run in order and stop at the first failure, so each tap flags at most one
        // field or shows one warning.
        txtContinue.setOnClickListener {
            if (edtUsername.text.length == 0) {
                edtUsername.error = "required"

            } else if (edtEmail.text.length == 0) {
                edtEmail.error = "required"

            } else if (!edtEmail.text.matches(emailPattern.toRegex()) && edtEmail.text.length > 0) {
                edtEmail.error = "Invalid email address"

            } else if (edtPhoneNumber.text.length == 0) {
                edtPhoneNumber.error = "required"

            } else if (edtPhoneNumber.text.length < 8 || edtPhoneNumber.text.length > 11) {
                edtPhoneNumber.error = "Invalid Mobile Number"

            } else if (!checkboxConditions.isChecked) {
                ActivityUtils.showSnackBarWarning(
                    context,
                    "Please Accept our Terms & Condition",
                    Icon.WARNING
                )
            } else {
                // The phone number is the picker prefix joined to the typed digits. For example,
                // "+1" and "5551234567" give "+15551234567". The stored token and the trailing 1
                // are passed to the presenter as they are.
                presenter!!.signUp(context, edtUsername.text.toString(), edtEmail.text.toString(),
                    ccPicker.selectedCountryCodeWithPlus + edtPhoneNumber.getText().toString(), ObjectFactory.getInstance(context).appPreferenceManager.token,1 )
            }
        }
        // Opens the login page in DetailActivity and passes along the FROM value taken from this
        // fragment's arguments.
        linearLayout_already_account.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
            intent.putExtra("from", FROM)
            startActivity(intent)
        }
        backArrow.setOnClickListener { activity?.onBackPressed() }
        // The Google result returns to onActivityResult under REQUEST_CODE_GMAIL.
        linearLayout_google.setOnClickListener {
            val signInIntent = mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, REQUEST_CODE_GMAIL)
        }
        linearLayout_facebook.setOnClickListener { loginWithFacebook() }
        ll_terms_condtn.setOnClickListener {
            // The page address and header reach WebviewActivity through its shared fields, not
            // intent extras, so they must be set before startActivity.
            WebviewActivity.url = "https://terms.example/#/tac-mobile"
            WebviewActivity.Header = "TERMS AND CONDITION"
            val intent = Intent(requireContext(), WebviewActivity::class.java)
            startActivity(intent)
        }
    }


    private fun showLocationAlert(context: Context?) {
        val builder = AlertDialog.Builder(context!!)
        val view = LayoutInflater.from(context).inflate(R.layout.select_location_alert, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.selectLocationRecyclerView)
        builder.setView(view)
        // Keeping the dialog in mAlertDialog lets clickedLocation dismiss it; since that field is
        // lateinit, clickedLocation must not run before this has.
        mAlertDialog = builder.create()
        mAlertDialog.show()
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
     * Rebuilds the phone number the same way the sign-up call did, so the verification page
     * receives the number that was registered, along with the otp from the response.
     */
    override fun onRegisterSuccess(model: CustomerRegisterResponse) {

        ActivityUtils.showSnackBarSuccess(context, model.message, Icon.SUCCESS)
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("fragmentName", DetailActivity.Pages.VERIFICATION)
        intent.putExtra("mobile", ccPicker.selectedCountryCodeWithPlus+""+edtPhoneNumber.text.toString())
        intent.putExtra("otp", model.otp)
        startActivity(intent)
    }

    override fun setCountryCode(countryCodes: ArrayList<CountryItem>) {
        spinnerCountryCode!!.adapter = CountryAdapter(context, countryCodes)
    }

    override fun onSocialRegisterSuccess(model: SocialRegisterResponse) {

        ActivityUtils.showSnackBarSuccess(context, model.message, Icon.SUCCESS)
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("from", "verification")
        // Clearing the task removes the sign-up screens, so pressing back from MainActivity cannot
        // return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

    }
    override fun onGoogleRegisterSuccess(model: GoogleRegisterResponse) {
        ActivityUtils.showSnackBarSuccess(context, model.message, Icon.SUCCESS)
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("from", "verification")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onSocialStatusError(model: SocialRegisterResponse) {

        ActivityUtils.showSnackBarSuccess(context, model.message, Icon.SUCCESS)
    }

    override fun onGoogleStatusError(model: GoogleRegisterResponse) {
        ActivityUtils.showSnackBarSuccess(context, model.message, Icon.SUCCESS)
    }



    /**
     * Stays empty until onLocationListSuccess replaces it.
     */
    var locations: List<DataItem> = ArrayList()
    lateinit var selectedLocationName: String
    var selectedLocationId = 0

    override fun onLocationListSuccess(locationList: List<DataItem?>?) {
        // The cast does not check the elements, so null entries from the presenter stay in the
        // list; a null list makes the cast throw.
        locations = locationList as List<DataItem>

    }

    /**
     * Records the chosen location, shows its name and closes the dialog that showLocationAlert
     * opened.
     */
    override fun clickedLocation(locationName: String, location_id: Int, ) {
        selectedLocationName = locationName
        selectedLocationId = location_id

        location.text = locationName
        mAlertDialog.dismiss()
    }


    private fun loginWithFacebook() {
        // The login result does not come back here directly; it reaches the callback below only
        // after onActivityResult forwards it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                Log.d("FACEBOOK_RESULT", "SUCCESS")
                // Fetch name and e-mail of the signed-in Facebook user
                val request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken()) { `object`, response ->
                    val obj = response.getJSONObject()
                    // The response object is read from response, not from the lambda's own
                    // parameter; the null check below covers a failed request.
                    Log.d("FACEBOOK_RESULT", obj.toString())

                    if (obj != null) {
                        try {
                            // If the profile has no email, nothing happens: the presenter is not
                            // called and no message is shown.
                            if (obj.has("email")) {
                                val email = obj.getString("email")
                                // A JSONException here (id or name missing once email is present)
                                // is caught below and shown as toasts.
                                val id = obj.getString("id")
                                val name = obj.getString("name")
                                // Sends the Facebook id, the "facebook" provider, the stored
                                // device token, the email and the name.
                                presenter!!.getSocialLoginFacebook(context, id, "facebook", ObjectFactory.getInstance(context).appPreferenceManager.token,email,name )
                                Log.d("FACEBOOK_RESULT", email)

                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Toast.makeText(context, "Email Id Not Available On Facebook", Toast.LENGTH_SHORT).show()
                            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                            Log.e("FACEBOOK_RESULT", e.message + "")
                        }
                    }
                }
                val parameters = Bundle()
                // Asks only for name and email; the code also reads id, which the Graph API
                // returns by default.
                parameters.putString("fields", "name,email")
                request.parameters = parameters
                request.executeAsync()
            }


            override fun onCancel() {
                Log.d("FACEBOOK_RESULT", "CANCEL")
            }

            override fun onError(exception: FacebookException) {
                Log.d("FACEBOOK_RESULT", exception.message + "")
                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
                // On an authorization error while a token is still held, logging out clears that
                // token so the next attempt starts fresh.
                if (exception is FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_GMAIL) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            // An unsuccessful result only shows a toast, and the presenter is not called.
            if (result!!.isSuccess) {
                val acct = result!!.signInAccount!!
                val personName = acct.displayName
                val id=acct.id
                val personEmail = acct.email
                var photoUrl: String? = null
                if (acct.photoUrl != null) {
                    photoUrl = acct.photoUrl.toString()
                }
                Log.d("GMAIL_RESULT", "SUCCESS")
                // Passes the Google account id, the "google" provider, the stored token, the email
                // and the display name; the email and name may be null.
                presenter!!.socialLogin(context, id!!,"google", ObjectFactory.getInstance(context).appPreferenceManager.token,personEmail,personName)
            } else {

                Toast.makeText(requireActivity(), "ERROR - Login failed", Toast.LENGTH_SHORT).show()
            }
        }

        // Runs for every request code, so the Facebook callback registered in loginWithFacebook
        // gets its result only through this line.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }



    override fun clickedCityItem(isSelected: Boolean) {

    }

    override fun removeButtonClick(value: String, position: Int) {

    }

    lateinit var edtUsername: EditText
    lateinit var edtPhoneNumber: EditText
    lateinit var edtEmail: EditText
    lateinit var edtPassword: EditText
    lateinit var edtConfirmPassword: EditText
    lateinit var checkboxConditions: CheckBox
    lateinit var linearLayout_already_account: LinearLayout
    lateinit var txtContinue: TextView
    lateinit var backArrow: ImageView
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var linearLayout_facebook: LinearLayout
    lateinit var linearLayout_google: LinearLayout
    lateinit var ll_terms_condtn: LinearLayout
    lateinit var location: TextView
    lateinit var linearLayout_location: LinearLayout
    /**
     * The regex text of Android's EMAIL_ADDRESS pattern, which the continue check compiles again
     * on each tap.
     */
    var emailPattern = Patterns.EMAIL_ADDRESS.pattern()
    lateinit var locationSuggestionAdapter: LocationSuggestionAdapter
    lateinit var ccPicker: CountryCodePicker
    lateinit var mAlertDialog: AlertDialog
    /**
     * Holds the "from" argument read in onViewCreated and passes it on when opening the login
     * page.
     */
    var FROM = ""



}
