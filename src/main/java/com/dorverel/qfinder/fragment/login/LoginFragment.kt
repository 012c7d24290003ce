/*
 * Signs a user in by phone number, Google account or Facebook account, and opens the next screen
 * once the presenter reports back. onCreateView inflates the layout into rootView. onViewCreated
 * then builds the Google and Facebook clients, binds the views in init and attaches click handlers
 * in onClick. Phone and social details go to the presenter, which answers through the LoginView
 * callbacks: showLoader, hideLoader, onLoginSuccess, onStatusError and the two social success
 * methods. Google and Facebook results both come back through onActivityResult: the Google one is
 * matched by request code, and every result is forwarded to the Facebook callbackManager.
 */
package com.dorverel.qfinder.fragment.login

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.login.LoginResponse
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.hbb20.CountryCodePicker
import lucifer.org.snackbartest.Icon
import org.json.JSONException
import org.json.JSONObject

class LoginFragment : MvpFragment<LoginPresenter>(), LoginView {
    /**
     * Request code for the Google sign-in activity; onActivityResult compares against it to pick
     * out the Google result.
     */
    private val REQUEST_CODE_GMAIL = 100
    lateinit var edt_phone_number: EditText
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var txtLogin: TextView

    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    lateinit var ccPicker: CountryCodePicker
    lateinit var edtPassword: EditText
    lateinit var linearLayout_google: LinearLayout
    lateinit var linearLayout_fb: LinearLayout
    lateinit var linearLayout_signup: LinearLayout
    lateinit var backArrow: ImageView
    lateinit var textView_name: TextView
    /**
     * Holds the "from" argument. When the argument is missing, the nullable toString() yields the
     * text "null", so the back arrow shows the exit dialog.
     */
    var FROM: String = ""
    lateinit var password_show: ImageView
    lateinit var password_hide: ImageView
    /**
     * Created in onViewCreated and force-unwrapped in the Google click handler, so a click must
     * not arrive before onViewCreated has run.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Collects Facebook login results; onActivityResult forwards every result to it, so it must
     * exist before any activity result arrives.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Set in onCreateView and read with !! in init, which relies on onCreateView having run first.
     */
    private var rootView: View? = null

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.login, container, false)

        return rootView
    }

    /**
     * Both clients are created before init and onClick, because the click handlers registered
     * there use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FROM = arguments?.getString("from").toString()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        GoogleSignIn.getLastSignedInAccount(requireActivity())

        callbackManager = CallbackManager.Factory.create()

        init()
        onClick()
    }

    /**
     * Looks up every view from rootView. It must run before onClick, which attaches listeners to
     * these lateinit fields.
     */
    private fun init() {
        backArrow = rootView!!.findViewById(R.id.backArrow)
        linearLayout_google = rootView!!.findViewById(R.id.linearLayout_google)
        txtLogin = rootView!!.findViewById(R.id.txtLogin)
        edt_phone_number = rootView!!.findViewById(R.id.edt_phone_number)
        linearLayout_signup = rootView!!.findViewById(R.id.linearLayout_signup)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        linearLayout_fb = rootView!!.findViewById(R.id.linearLayout_fb)
        ccPicker = rootView!!.findViewById(R.id.ccPicker)
        textView_name = rootView!!.findViewById(R.id.textView_name)
        // Needs textView_name to be bound already, so it stays after the findViewById calls.
        changingTextColour()

        // Preselects the ISO code QA, so the picker already has a country code until the user
        // changes it.
        ccPicker.setCountryForNameCode("QA")


    }

    private fun onClick() {
        backArrow.setOnClickListener {
            // When opened from SplashActivity, back leaves at once; from anywhere else, the user
            // is asked to confirm first.
            if (FROM.equals("SplashActivity")) {
                activity?.onBackPressed()
            } else {
                val builder = AlertDialog.Builder(requireContext())
                builder.setIcon(R.drawable.exit_app)
                builder.setMessage(R.string.exit_msg)
                builder.setPositiveButton(
                    R.string.yes,
                    DialogInterface.OnClickListener { di, _ ->
                        activity?.onBackPressed()
                        di.dismiss()
                    })
                builder.setNegativeButton(
                    R.string.no,
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                    })
                val alertDialog = builder.create()
                alertDialog.show()
            }

        }
        linearLayout_google.setOnClickListener {
            // The sign-in screen's result returns to onActivityResult under REQUEST_CODE_GMAIL.
            val signInIntent: Intent = mGoogleSignInClient!!.getSignInIntent()
            startActivityForResult(signInIntent, REQUEST_CODE_GMAIL)
        }
        txtLogin.setOnClickListener {
            isValidate()
        }
        linearLayout_fb.setOnClickListener {
            loginWithFacebook()
        }

        // Passes FROM on to the sign-up page, so that page gets the same origin this screen
        // received.
        linearLayout_signup.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SIGN_UP)
            intent.putExtra("from", FROM)
            startActivity(intent)
        }
    }

    /**
     * Checks the phone field first and the country code second, then sends the full number with
     * login type "normal" and the stored token.
     */
    private fun isValidate() {
        if (!edt_phone_number.text.length.equals(0)) {
            if (!ccPicker.selectedCountryCodeWithPlus.length.equals(0)) {
                // The number is the picker code followed by the typed digits, for example "+974" +
                // "55123456" gives "+97455123456".
                presenter!!.login(
                    context, ccPicker.selectedCountryCodeWithPlus + edt_phone_number.text.toString(),
                    "normal",
                    ObjectFactory.getInstance(context).appPreferenceManager.getToken()
                )
            } else {
                ActivityUtils.showSnackBarWarning(
                    context,
                    "Please choose registered country code",
                    Icon.WARNING
                )
            }
        } else {
            // An empty phone field only marks the field as an error; no request is sent.
            edt_phone_number.error = "required"
        }
    }

    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE

    }

    /**
     * Builds the mobile number again from the picker and the field at callback time. It matches
     * the number sent only if the user has not edited either one in between.
     */
    override fun onLoginSuccess(message: String?) {
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("fragmentName", DetailActivity.Pages.VERIFICATION)
        intent.putExtra("mobile", ccPicker.selectedCountryCodeWithPlus + edt_phone_number.text.toString())
        startActivity(intent)
    }

    override fun onError(message: String?) {

    }

    override fun onStatusError(model: LoginResponse) {
        ActivityUtils.showSnackBarError(context, model.message!!, Icon.ERROR)
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes MainActivity the only activity in a new task, so
     * back cannot return to the login screens.
     */
    override fun onSocialLoginSuccess(message: String?) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("from", "verification")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Same navigation as the Google success path, with the same task flags.
     */
    override fun onSocialLoginFacebookSuccess(message: String?) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("from", "verification")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Login is started first and the callback registered afterwards. The callback still receives
     * the result, because the result only arrives later through callbackManager.onActivityResult.
     */
    private fun loginWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(
            this, listOf(
                "public_profile", "email"
            )
        )
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                // On success, a Graph "me" request fetches the profile before the presenter is
                // called.
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d("FACEBOOK_RESULT", "SUCCESS")
                    val request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        object : GraphRequest.GraphJSONObjectCallback {
                            override fun onCompleted(
                                `object`: JSONObject?,
                                response: GraphResponse
                            ) {
                                // Reads the JSON from the response object, not from the callback's
                                // object parameter.
                                val json = response.getJSONObject()
                                Log.d("FACEBOOK_RESULT", json.toString())

                                try {
                                    if (json != null) {
                                        // Without an email field nothing happens: no presenter
                                        // call and no message.
                                        if (json.has("email")) {
                                            val email = json.getString("email")
                                            // getString throws JSONException when "id" or "name"
                                            // is absent. The catch below then shows the toasts,
                                            // even though the email was present.
                                            val id = json.getString("id")
                                            val name = json.getString("name")
                                            presenter!!.getSocialLoginFacebook(
                                                context,
                                                id,
                                                "facebook",
                                                ObjectFactory.getInstance(context).appPreferenceManager.getToken(),
                                                email,
                                                name
                                            )
                                            Log.d("FACEBOOK_RESULT", email)
                                        }
                                    }
                                } catch (e: JSONException) {
                                    // Two toasts are shown: a fixed message about the email and
                                    // the exception text.
                                    e.printStackTrace()
                                    Toast.makeText(
                                        context,
                                        "Email Id Not Available On Facebook",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                                    Log.e("FACEBOOK_RESULT", "${e.message}")
                                }
                            }
                        })
                    val parameters = Bundle()
                    parameters.putString(
                        "fields",
                        "name,email"
                    ) // fields requested from the Graph API

                    request.setParameters(parameters)
                    request.executeAsync()

                }

                override fun onCancel() {
                    Log.d("FACEBOOK_RESULT", "CANCEL")
                }

                // Any error is toasted. For an authorization error while a token is still held,
                // the Facebook session is also logged out.
                override fun onError(exception: FacebookException) {
                    Log.d("FACEBOOK_RESULT", "${exception.message}")
                    Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
                    if (exception is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            })
    }

    /**
     * Handles the Google result here. Every result, whatever its request code, is then passed to
     * callbackManager, which is how the Facebook login result reaches the registered callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_GMAIL) {
            // The !! makes a null result from the intent throw instead of going to the error
            // branch.
            val signInResult: GoogleSignInResult =
                Auth.GoogleSignInApi.getSignInResultFromIntent(data)!!
            // An unsuccessful or cancelled Google sign-in falls to the error snackbar below.
            if (signInResult.isSuccess) {
                val googleSignInAccount: GoogleSignInAccount =
                    signInResult.getSignInAccount()!!
                val name = googleSignInAccount.getDisplayName()

                val id = googleSignInAccount.getId()
                val email = googleSignInAccount.getEmail()
                var imageUrl: String? = null
                if (googleSignInAccount.getPhotoUrl() != null) {
                    imageUrl = googleSignInAccount.getPhotoUrl().toString()
                }

                Log.d("GMAIL_RESULT", "SUCCESS")
                // Google logins use type "google". The account id is force-unwrapped, so a null id
                // throws here. Email and name are passed as they come, possibly null.
                presenter!!.socialLogin(
                    context, id!!, "google",
                    ObjectFactory.getInstance(context).appPreferenceManager.getToken(),
                    email, name
                )
            } else {
                ActivityUtils.showSnackBarError(context, "ERROR - Login failed", Icon.ERROR)
            }
        }
        // Runs after the Google branch as well, so Google results also reach the Facebook manager.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Replaces every "QFinder" in the view's text with a font-tagged copy, then renders the result
     * as HTML. For example, "Welcome to QFinder" becomes "Welcome to <font
     * color='#5f1656'>QFinder</font>", and only that word is drawn in the colour.
     */
    protected fun changingTextColour() {
        val stringToBeChanged = "<font color='#5f1656'>QFinder</font>"
        var mainString = textView_name.text.toString()
        // The pattern has no regex metacharacters, so it matches the literal word only.
        mainString = mainString.replace("QFinder".toRegex(), stringToBeChanged)
        textView_name.setText(Html.fromHtml(mainString))
    }
}
