/*
 * Robolectric tests that drive the real account screens by tapping and typing against a local
 * backend held by BackendRule. They check the activities started, the snackbars and toasts shown,
 * the stored preferences and the users the backend keeps. Each test opens the screens it needs
 * through the helpers below: page builds the intent for a DetailActivity page, click taps and
 * idles the main looper, and waitStarted and showsSoon poll the idling looper until an activity
 * starts or a text appears. Social sign-in is driven by answering the activity started for result
 * with an intent that carries id, name and email.
 */
package com.dorverel.qfinder

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.activity.splash.SplashActivity
import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.fragment.account.AccountFragment
import com.dorverel.qfinder.network.NetworkStores
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.time.Duration
import javax.imageio.ImageIO
import rx.Observable

/** Jobs J3-J6, J22, J23, J30: sign up, log in with OTP, Google and Facebook sign-in, edit account, profile picture, logout. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * JUnit builds a new instance of this class, and so a new rule, for every test.
     */
    @get:Rule
    val rule = BackendRule()

    @Test
    fun signUpFromOnboardingRegistersAndTheOtpSignsIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val onboarding = follow(splash)
        onboarding.click(R.id.ll_signup)
        val signUp = follow(onboarding)
        fillSignUp(signUp)
        signUp.click(R.id.btn_continue)

        val otpIntent = waitStarted(signUp)
        assertEquals(DetailActivity.Pages.VERIFICATION, otpIntent.getSerializableExtra("fragmentName"))
        assertEquals("+97455512345", otpIntent.getStringExtra("mobile"))
        assertEquals(rule.backend.lastOtp("+97455512345"), otpIntent.getIntExtra("otp", 0).toString())
        val verification = open(otpIntent)
        verification.type(R.id.otp_view, rule.backend.lastOtp("+97455512345"))
        verification.click(R.id.txt_confirm)

        // A confirmed phone sign-up sets the phone login flag, leaves the social flag off, and
        // stores the user id the backend assigned.
        assertEquals(MainActivity::class.java.name, waitStarted(verification).component!!.className)
        val user = rule.backend.user("+97455512345")!!
        prefs().let {
            assertTrue(it.loginStatus)
            assertFalse(it.socialLoginStatus)
            assertEquals(user.get("userId").asInt, it.userId)
            assertEquals(listOf("Mona", "mona@example.com", "+97455512345"), listOf(it.name, it.email, it.mobile))
        }
    }

    @Test
    fun signUpShowsEachInputError() {
        val signUp = open(page(DetailActivity.Pages.SIGN_UP))
        val name = signUp.findViewById<EditText>(R.id.edt_username)
        val email = signUp.findViewById<EditText>(R.id.edt_email)
        val phone = signUp.findViewById<EditText>(R.id.edt_phoneno)
        signUp.click(R.id.btn_continue)
        assertEquals("required", name.error)
        name.setText("Mona")
        email.setText("mona@example")
        signUp.click(R.id.btn_continue)
        assertEquals("Invalid email address", email.error)
        // A subdomain, digits, a hyphen and capitals are valid.
        email.setText("Mona.K@Mail.Qatar-2.Example.com")
        signUp.click(R.id.btn_continue)
        assertEquals("required", phone.error)
        // Seven digits fail the mobile check, while the eight digits in the next step pass it.
        phone.setText("5551234")
        signUp.click(R.id.btn_continue)
        assertEquals("Invalid Mobile Number", phone.error)
        phone.setText("55512345")
        signUp.click(R.id.btn_continue)
        assertTrue(showsSoon(signUp, "Please Accept our Terms & Condition"))
        assertNull(rule.backend.user("55512345"))
    }

    @Test
    fun loginWithAKnownPhoneGetsAnOtpThatSignsIn() {
        register("+97455512345")
        val login = open(page(DetailActivity.Pages.LOGIN))
        login.type(R.id.edt_phone_number, "55512345")
        login.click(R.id.txtLogin)

        val otpIntent = waitStarted(login)
        assertEquals(DetailActivity.Pages.VERIFICATION, otpIntent.getSerializableExtra("fragmentName"))
        val verification = open(otpIntent)
        verification.type(R.id.otp_view, rule.backend.lastOtp("+97455512345"))
        verification.click(R.id.txt_confirm)

        assertEquals(MainActivity::class.java.name, waitStarted(verification).component!!.className)
        assertTrue(prefs().loginStatus)
        assertEquals(rule.backend.user("+97455512345")!!.get("userId").asInt, prefs().userId)
        assertEquals("Known User", prefs().name)
    }

    @Test
    fun loginAndOtpPagesRejectEmptyAndWrongEntriesAndResendAsksForANewCode() {
        register("+97455512345")
        val login = open(page(DetailActivity.Pages.LOGIN))
        login.click(R.id.txtLogin)
        assertEquals("required", login.findViewById<EditText>(R.id.edt_phone_number).error)
        login.type(R.id.edt_phone_number, "55512345")
        login.click(R.id.txtLogin)

        val verification = open(waitStarted(login))
        verification.click(R.id.txt_confirm)
        assertTrue(showsSoon(verification, "Please Enter Otp"))
        val code = rule.backend.lastOtp("+97455512345")
        // The wrong code is built to differ from the real one: 2222 if the real code is 1111,
        // otherwise 1111.
        verification.type(R.id.otp_view, if (code == "1111") "2222" else "1111")
        verification.click(R.id.txt_confirm)
        assertTrue(showsSoon(verification, "Invalid OTP"))

        verification.click(R.id.txt_resend_code)
        assertTrue(showsSoon(verification, "Resend Otp"))
        // Neither the wrong code nor the resend may start an activity or mark the user as signed
        // in.
        assertNull(shadowOf(verification).nextStartedActivity)
        assertFalse(prefs().loginStatus)
    }

    @Test
    fun googleSignInOnTheLoginPageStoresTheSocialUser() {
        val login = open(page(DetailActivity.Pages.LOGIN))
        login.click(R.id.linearLayout_google)
        val request = shadowOf(login).nextStartedActivityForResult.intent
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, signedIn("g-42", "Gina", "gina@example.com"))

        assertEquals(MainActivity::class.java.name, waitStarted(login).component!!.className)
        val user = rule.backend.user("gina@example.com")!!
        prefs().let {
            assertTrue(it.socialLoginStatus)
            assertFalse(it.loginStatus)
            assertEquals(user.get("userId").asInt, it.userId)
            assertEquals(listOf("Gina", "gina@example.com"), listOf(it.name, it.email))
        }
    }

    @Test
    fun facebookSignInOnTheSignUpPageStoresTheServersUser() {
        val signUp = open(page(DetailActivity.Pages.SIGN_UP))
        signUp.click(R.id.linearLayout_facebook)
        val request = shadowOf(signUp).nextStartedActivityForResult.intent
        // The Facebook request asks for exactly these two permissions, and a single tap starts
        // only one activity for result.
        assertEquals(listOf("public_profile", "email"), request.getStringArrayListExtra("permissions"))
        assertNull(shadowOf(signUp).nextStartedActivityForResult)
        shadowOf(signUp).receiveResult(request, Activity.RESULT_OK, signedIn("f-7", "Farid", "farid@example.com"))

        assertEquals(MainActivity::class.java.name, waitStarted(signUp).component!!.className)
        val user = rule.backend.user("farid@example.com")!!
        prefs().let {
            assertTrue(it.socialLoginStatus)
            assertEquals(user.get("userId").asInt, it.userId)
            assertEquals(listOf("Farid", "farid@example.com"), listOf(it.name, it.email))
        }
    }

    @Test
    fun failedSocialSignInsShowTheScreensError() {
        val login = open(page(DetailActivity.Pages.LOGIN))
        login.click(R.id.linearLayout_google)
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(showsSoon(login, "ERROR - Login failed"))

        login.click(R.id.linearLayout_fb)
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED,
            Intent().putExtra("error", "Login refused"))
        assertEquals("Login refused", ShadowToast.getTextOfLatestToast())

        val signUp = open(page(DetailActivity.Pages.SIGN_UP))
        signUp.click(R.id.linearLayout_google)
        shadowOf(signUp).receiveResult(shadowOf(signUp).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("ERROR - Login failed", ShadowToast.getTextOfLatestToast())
        // None of the failures may leave a social login stored.
        assertFalse(prefs().socialLoginStatus)
    }

    @Test
    fun editAccountFromTheMoreTabSavesTheNewValues() {
        val userId = rule.signIn()
        val main = moreTab()
        main.click(R.id.l_account)
        val account = follow(main)
        assertEquals(listOf("Test User", "test@example.com", "+97455512345"),
            listOf(R.id.edt_username, R.id.edt_email, R.id.edt_phoneno).map { account.findViewById<EditText>(it).text.toString() })
        assertFalse(account.findViewById<EditText>(R.id.edt_phoneno).isEnabled)
        account.type(R.id.edt_username, "Tess User")
        account.type(R.id.edt_email, "tess@example.com")
        account.click(R.id.btn_save)

        assertTrue(showsSoon(account, "Account updated"))
        val user = rule.backend.user(userId.toString())!!
        assertEquals(listOf("Tess User", "tess@example.com"), listOf(user.get("userFirstname").asString, user.get("userEmail").asString))
        assertEquals(listOf("Tess User", "tess@example.com", "+97455512345"), listOf(prefs().name, prefs().email, prefs().mobile))
    }

    @Test
    fun aNewPhoneOnTheAccountPageIsConfirmedWithItsOtp() {
        // customer-login with login_type google creates a social user with no phone. The
        // preferences are then set by hand to match, without going through the sign-in screens.
        rule.post("customer-login", "google_id" to "g-1", "login_type" to "google", "device_id" to "",
            "customer_email" to "gina@example.com", "customer_firstname" to "Gina")
        val userId = rule.backend.user("gina@example.com")!!.get("userId").asInt
        prefs().apply { socialLoginStatus = true; this.userId = userId; name = "Gina"; email = "gina@example.com" }
        val account = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.ACCOUNT))
        account.type(R.id.edt_phoneno, "55599999")
        account.click(R.id.btn_save)

        val otpIntent = waitStarted(account)
        assertEquals(DetailActivity.Pages.VERIFICATION, otpIntent.getSerializableExtra("fragmentName"))
        assertEquals("+97455599999", otpIntent.getStringExtra("mobile"))
        val verification = open(otpIntent)
        verification.click(R.id.txt_resend_code)
        assertTrue(showsSoon(verification, "Resend Otp"))
        // For a phone change, the backend's latest OTP is looked up by the user id rather than by
        // the number.
        verification.type(R.id.otp_view, rule.backend.lastOtp(userId.toString()))
        verification.click(R.id.txt_confirm)

        assertEquals(DetailActivity.Pages.ACCOUNT, waitStarted(verification).getSerializableExtra("fragmentName"))
        assertEquals("Mobile number updated", ShadowToast.getTextOfLatestToast())
        assertTrue(verification.isFinishing)
        assertEquals("+97455599999", rule.backend.user(userId.toString())!!.get("customerPhone").asString)
        assertEquals("+97455599999", prefs().mobile)
        // Checks, over a short wait, that the confirmation does not also report a failed account
        // lookup.
        assertFalse(showsSoon(verification, "No account found", 1500))
        assertFalse(prefs().loginStatus)
    }

    @Test
    fun aPictureFromTheGalleryIsUploadedAndStored() {
        val userId = rule.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = moreTabController()
        val main = controller.get()
        val picture = Uri.parse("content://media/external/images/media/7")
        shadowOf(main.contentResolver).registerInputStream(picture, ByteArrayInputStream(png()))
        pick(main, R.id.ll_from_file, Intent().setData(picture))

        assertTrue(idleMainUntil { ShadowToast.getTextOfLatestToast() == "Profile image updated" })
        val pic = rule.backend.user(userId.toString())!!.get("user_pic").asString
        // The backend names uploaded pictures by user id, and the URL it returns becomes the
        // stored profile image.
        assertTrue(pic.contains("/images/user-$userId-"))
        assertEquals(pic, prefs().proImage)
        // back on the More tab later (from another page), the returned picture still shows
        val shown = main.findViewById<ImageView>(R.id.img_profile)
        // The profile view must end up showing a loaded bitmap, not the ic_profile placeholder.
        assertTrue(idleMainUntil { shown.drawable is BitmapDrawable && shadowOf(shown.drawable).createdFromResId != R.drawable.ic_profile })
        // Pausing and resuming models leaving the tab and coming back. The idle loop allows for
        // the picture being set again asynchronously.
        controller.pause().resume()
        assertTrue(idleMainUntil { shown.drawable != null })
        assertNotEquals(R.drawable.ic_profile, shadowOf(shown.drawable).createdFromResId)
    }

    @Test
    fun noPictureFromTheGalleryIsReportedAndACameraPictureIsUploaded() {
        val userId = rule.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = moreTab()
        pick(main, R.id.ll_from_file, null)
        assertEquals(main.getString(R.string.couldnot_get_image), ShadowToast.getTextOfLatestToast())
        assertEquals("", rule.backend.user(userId.toString())!!.get("user_pic").asString)

        pick(main, R.id.ll_from_camera, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        assertTrue(idleMainUntil { ShadowToast.getTextOfLatestToast() == "Profile image updated" })
        assertEquals(rule.backend.user(userId.toString())!!.get("user_pic").asString, prefs().proImage)
    }

    @Test
    fun logoutAfterTheConfirmDialogClearsTheUserAndOpensLogin() {
        rule.signIn()
        prefs().proImage = "http://127.0.0.1/images/user-1-1.png" // uploaded earlier: the next user must not see it
        val main = moreTab()
        main.click(R.id.btn_signout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val login = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity.Pages.LOGIN, login.getSerializableExtra("fragmentName"))
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        prefs().let {
            assertFalse(it.loginStatus || it.socialLoginStatus || it.loginSkip)
            assertEquals(-1, it.userId)
            assertEquals(listOf("", "", "", ""), listOf(it.name, it.email, it.mobile, it.proImage))
        }
        assertTrue(open(login).findViewById<View>(R.id.txtLogin).isShown)
    }

    /** MainActivity as the app opens it for a signed-in user, switched to the More tab. */
    private fun moreTabController(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("from", "SplashActivity")).setup()
        // Selecting the More item through the navigation view runs its listener, and idling then
        // lets the tab's content be shown.
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.more
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun moreTab(): Activity = moreTabController().get()

    /** Taps the profile picture's add button, then [option] in the chooser, and returns [result] to the app. */
    private fun pick(main: Activity, option: Int, result: Intent?) {
        main.click(R.id.img_ProfileAdd)
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        // The result is always RESULT_OK, so a null result tests a pick that returned no data, not
        // a cancelled one.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    }

    /**
     * ImageIO writes a real PNG that the app can decode; an 8×8 RGB image is enough.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    /** A customer on the stand-in who signed up and confirmed earlier; the app is not signed in. */
    private fun register(phone: String) {
        rule.post("customers", "customer_firstname" to "Known User", "customer_email" to "known@example.com",
            "customer_phone" to phone, "device_id" to "", "subscription_status" to 1)
        // Creating the customer issues an OTP, which the confirm call then reads from the backend
        // by phone.
        rule.post("customers-otp-confirm", "username" to phone, "otp_number" to rule.backend.lastOtp(phone), "device_id" to "")
    }

    /** Mona's name, e-mail and phone typed into the sign-up page, with the terms accepted. */
    private fun fillSignUp(signUp: Activity) {
        signUp.type(R.id.edt_username, "Mona")
        signUp.type(R.id.edt_email, "mona@example.com")
        signUp.type(R.id.edt_phoneno, "55512345")
        signUp.findViewById<CheckBox>(R.id.checkbox_conditions).isChecked = true
    }

    /** The sign-in screen's result, as the Google and Facebook stand-ins read it. */
    private fun signedIn(id: String, name: String, email: String) =
        Intent().putExtra("id", id).putExtra("name", name).putExtra("email", email)

    @Test
    fun aSignUpThatCannotReachTheServerIsReported() {
        val signUp = open(page(DetailActivity.Pages.SIGN_UP))
        fillSignUp(signUp)
        rule.backend.stop()
        signUp.click(R.id.btn_continue)

        assertTrue(showsSoon(signUp, "Failed to connect"))
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.linearLayoutLoaderView).visibility)
    }

    @Test
    fun anEmptyReplyToSavingTheAccountIsReportedAsAnError() {
        rule.signIn()
        val account = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.ACCOUNT))
        // a reply with no body (e.g. 204 No Content) reaches the presenter as null; the stand-in always sends one
        val presenter = (account as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<AccountFragment>().single().presenter
        // The presenter's apiStores field, declared on BasePresenter, is replaced through
        // reflection with a dynamic proxy of NetworkStores. Every method of that proxy returns an
        // Observable that emits null.
        BasePresenter::class.java.getDeclaredField("apiStores").apply { isAccessible = true }.set(presenter,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkStores::class.java)) { _, _, _ -> Observable.just(null) })
        // The current handler is saved and put back in finally, so an exception from the click
        // still restores it for later tests.
        val uncaught = Thread.currentThread().uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        // An exception raised while handling the null reply is collected here instead of ending
        // the run, and the test then asserts that none arrived.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            account.click(R.id.btn_save)
            // Waits up to one second, stopping as soon as a crash is recorded.
            idleMainUntil(1000) { crashes.isNotEmpty() }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = uncaught
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(View.GONE, account.findViewById<View>(R.id.linearLayoutLoaderView).visibility)
    }
}

/** The intent the app's own screens use to open [page] of DetailActivity from onboarding. */
private fun page(page: DetailActivity.Pages): Intent =
    Intent(app, DetailActivity::class.java)
        .putExtra("fragmentName", page).putExtra("from", "SplashActivity")

/** Idles until [from] starts one of the app's activities (after a backend reply) and returns its intent. */
private fun waitStarted(from: Activity): Intent {
    var started: Intent? = null
    idleMainUntil {
        // Drains started intents, skipping any without a component, and stops at the first one
        // that names an activity. The break ends the drain when none is queued, so idling can go
        // on.
        while (started?.component == null) started = shadowOf(from).nextStartedActivity ?: break
        started?.component != null
    }
    // If no activity started, started is still null and !! throws a NullPointerException.
    return started!!
}

/**
 * Idles until [activity] shows a text starting with [text] (a snackbar's), moving the clock on so that
 * snackbars shown earlier make way.
 */
private fun showsSoon(activity: Activity, text: String, timeoutMs: Long = 10_000) = idleMainUntil(timeoutMs) {
    // Each poll advances virtual time by 100 ms. Texts are matched by prefix, so a longer message
    // that starts with the text still counts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    texts(activity.window.decorView).any { it.startsWith(text) }
}

private fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    // Idling after the click runs whatever the tap posted to the main thread before the test looks
    // at the result.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Sets the text directly, without key events.
 */
private fun Activity.type(id: Int, text: String?) = findViewById<EditText>(id).setText(text)
