/*
 * Opens the notification, settings, contact, web, upload request and forgot password pages under
 * Robolectric, drives their views, and checks what they show and what reaches the BackendRule
 * server. Tests that need a user call signIn() first. Each test opens its page with an intent,
 * directly or through fromMore, waits on the main looper, and then reads the views or the data the
 * backend recorded. The settings test also starts Firebase by hand and reads the messaging topic
 * queue from shared preferences. The contact test feeds a permission result back to let its call
 * intent through.
 */
package com.dorverel.qfinder

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.activity.WebviewActivity
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.fragment.webview.WebViewFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 12: notifications, settings, contact us, web pages, upload request, forgot password. */
@RunWith(RobolectricTestRunner::class)
class MorePagesJobsTest {
    /**
     * Supplies signIn(), post() and the recording backend used to check what each page sent.
     */
    @get:Rule
    val server = BackendRule()

    @Test
    fun bellShowsTheUsersNotifications() {
        server.signIn()
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<View>(R.id.img_notification).performClick()
        val page = follow(main)
        val list = page.findViewById<RecyclerView>(R.id.rv_notification_list)
        assertTrue(idleMainUntil { (list.adapter?.itemCount ?: 0) > 0 })
        // The list is measured and laid out at 1080 by 4000 px so that its rows exist as children
        // before their texts are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val shown = texts(list)
        // The user's own notice (from signing up) first, then the general ones, newest first.
        assertEquals("Welcome to QFinder", shown[0])
        assertEquals("Your account has been created.", shown[1])
        assertTrue(shown.containsAll(listOf("Holiday hours", "Our support team answers from 8 am to 8 pm during Eid.",
            "2024-09-01 08:00")))
        // The first row, the user's own notice, shows the notification icon.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.img_notification).visibility)
    }

    @Test
    fun settingsSwitchesLoadSaveAndComeBack() {
        // Firebase must be running before the settings page opens, because its switches change
        // messaging topics.
        startFirebase()
        val userId = server.signIn()
        // Settings are posted before the page opens, so the page must load them: all and matching
        // on, fresh off.
        server.post("settings", "userId" to userId, "all_notification" to "true", "fp_alerts" to "false",
            "mp_alerts" to "true")
        val first = open(fromMore(R.id.l_settings))
        val all = first.findViewById<Switch>(R.id.sw_all_notifications)
        val fresh = first.findViewById<Switch>(R.id.switch_freshproperty)
        val matching = first.findViewById<Switch>(R.id.switch_matchingproperty)
        assertTrue(idleMainUntil { all.isChecked })
        assertFalse(fresh.isChecked)
        assertTrue(matching.isChecked)
        fresh.performClick()
        // Each tap is saved to the backend, and only the tapped key changes.
        assertTrue(idleMainUntil { server.backend.settings(userId)["fp_alerts"] == "true" })
        all.performClick()
        assertTrue(idleMainUntil { server.backend.settings(userId)["all_notification"] == "false" })
        assertEquals(mapOf("all_notification" to "false", "fp_alerts" to "true", "mp_alerts" to "true"),
            server.backend.settings(userId))
        // Only the two taps changed topics: loading the switches changed none.
        assertTrue(idleMainUntil { topicQueue().contains("U!generalNews") })
        // The queue is split on commas with empty parts dropped. It must hold exactly two entries,
        // one per tap, in tap order.
        assertEquals(listOf("S!PropertyAlert", "U!generalNews"), topicQueue().split(",").filter { it.isNotEmpty() })

        // A new DetailActivity opened on the settings page must show the values the taps saved.
        val again = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.SETTINGS))
        assertTrue(idleMainUntil { again.findViewById<Switch>(R.id.switch_freshproperty).isChecked })
        assertFalse(again.findViewById<Switch>(R.id.sw_all_notifications).isChecked)
        assertTrue(again.findViewById<Switch>(R.id.switch_matchingproperty).isChecked)
    }

    @Test
    fun contactUsShowsTheCompanyAndSendsAMessage() {
        server.signIn(name = "Mariam", email = "mariam@example.com", phone = "55512345")
        val page = open(fromMore(R.id.l_contact))
        val address = page.findViewById<TextView>(R.id.txt_address)
        assertTrue(idleMainUntil { address.text.toString() == "Office 1204, Tornado Tower, West Bay, Doha, Qatar" })
        val name = page.findViewById<EditText>(R.id.edt_username)
        val email = page.findViewById<EditText>(R.id.edt_email)
        assertEquals("Mariam", name.text.toString())
        assertEquals("mariam@example.com", email.text.toString())
        // The stored profile fills name, email and phone. The country code is shown outside the
        // phone field.
        assertEquals("55512345", page.findViewById<EditText>(R.id.edt_phoneno).text.toString())
        assertTrue(shows(page, "+974"))

        // Checks run in order, and only the first failing field gets the error: empty name, then
        // an invalid email, then an empty message.
        val send = page.findViewById<View>(R.id.btn_send)
        name.setText("")
        send.performClick()
        assertEquals("required", name.error)
        name.setText("Mariam")
        email.setText("mariam@example")
        send.performClick()
        assertEquals("Invalid email address", email.error)
        // A mixed-case address with dots and a hyphen in its domain passes the email check, so the
        // message error comes next.
        email.setText("Mariam.K@Mail.Pearl-Gate2.Example.com")
        send.performClick()
        assertEquals("required", page.findViewById<EditText>(R.id.edt_message).error)
        email.setText("mariam@example.com")
        send.performClick()
        assertEquals("required", page.findViewById<EditText>(R.id.edt_message).error)
        // None of the failed sends reached the backend.
        assertTrue(server.backend.contactMessages().isEmpty())

        page.findViewById<EditText>(R.id.edt_message).setText("Do you list offices in Lusail?")
        send.performClick()
        assertTrue(idleMainUntil { page.isFinishing })
        val sent = server.backend.contactMessages().single()
        assertEquals("Mariam", sent["name"].asString)
        assertEquals("mariam@example.com", sent["email"].asString)
        assertEquals("Do you list offices in Lusail?", sent["message"].asString)
        // A stored phone without a code is sent with +974 in front, so 55512345 becomes
        // +97455512345.
        assertEquals("+97455512345", sent["phone"].asString)
        assertTrue(waitFor { shows(page, "Thank you for your message. We will get back to you soon") })
    }

    @Test
    fun contactUsButtonsCallMailAndWhatsApp() {
        val page = open(fromMore(R.id.l_contact))
        assertTrue(idleMainUntil { page.findViewById<TextView>(R.id.txt_address).text.isNotEmpty() })

        // The first tap asks for the permission; granting it places the call.
        page.findViewById<View>(R.id.linearLayout_callus).performClick()
        // Without CALL_PHONE granted, the tap starts a permission request, which shows as that
        // intent action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(page).action)
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The result is fed back by hand with the granted code, and this makes the page start
        // ACTION_CALL.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val call = nextStarted(page)
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+97444001122", call.dataString)

        page.findViewById<View>(R.id.linearLayout_emailus).performClick()
        @Suppress("DEPRECATION")
        val mail = nextStarted(page).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.google.android.gm", mail.`package`)
        assertEquals(listOf("support@qfinder.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        page.findViewById<View>(R.id.linearLayout_whatsapp).performClick()
        val chat = nextStarted(page)
        assertEquals("com.whatsapp", chat.`package`)
        assertEquals("smsto:+97455001122", chat.dataString)

        // Without WhatsApp on the device the tap says so instead of failing.
        shadowOf(app).checkActivities(true)
        page.findViewById<View>(R.id.linearLayout_whatsapp).performClick()
        assertEquals("WhatsApp not found in your device", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutTermsAndTheWebviewPageShowTheirAddresses() {
        server.signIn()
        val about = open(fromMore(R.id.l_about))
        assertEquals("ABOUT US", about.findViewById<TextView>(R.id.txt_webview).text.toString())
        // The URL is the shadow's last loaded URL, that is, what loadUrl received.
        assertEquals("https://app.example/#/about-mobile", loaded(about.findViewById(R.id.webview)))
        // The page hides the action bar and uses its own back button, which finishes it.
        assertFalse((about as WebviewActivity).supportActionBar!!.isShowing)
        about.findViewById<View>(R.id.img_back_btn).performClick()
        assertTrue(about.isFinishing)

        val signUp = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.SIGN_UP))
        // The terms link on the sign-up page starts a separate web activity.
        signUp.findViewById<View>(R.id.ll_terms_condtn).performClick()
        val terms = follow(signUp)
        assertEquals("TERMS AND CONDITION", terms.findViewById<TextView>(R.id.txt_webview).text.toString())
        assertEquals("https://terms.example/#/tac-mobile", loaded(terms.findViewById(R.id.webview)))

        // A generic web page takes its URL from the OBJECT_TARGET extra.
        val page = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.WEBVIEW)
            .putExtra(WebViewFragment.webviewObjects.OBJECT_TARGET, "https://app.example/#/privacy"))
        assertEquals("https://app.example/#/privacy", loaded(page.findViewById(R.id.webview)))
    }

    @Test
    fun uploadRequestWarnsInOrderThenSends() {
        // The city selection is stored before the page opens, and picking a property type must
        // leave it unchanged.
        prefs().selectionLocationId = "[2,4]"
        val page = open(fromMore(R.id.l_request_upload))
        val submit = page.findViewById<View>(R.id.txt_submit)
        // Earlier snackbars time out first, so the text found belongs to this tap.
        fun warns(message: String) {
            letSnackbarsTimeOut()
            submit.performClick()
            assertTrue(message, waitFor { texts(page.window.decorView).contains(message) })
        }
        // Warnings come one at a time in field order, and each step fills only the field just
        // named.
        warns("Please select property type")
        pick(page, R.id.layout_select_property, "Apartment")
        assertEquals("Apartment", page.findViewById<TextView>(R.id.txt_select_property).text.toString())
        assertEquals("[2,4]", prefs().selectionLocationId)
        warns("Please select category")
        pick(page, R.id.layout_select_category, "Rent")
        // The double spaces belong to the app's own messages and must be kept in the expected
        // text.
        warns("Please enter  company/individual name")
        page.findViewById<EditText>(R.id.edt_name).setText("Pearl Gate Realty")
        warns("Please enter first name")
        page.findViewById<EditText>(R.id.edt_first_name).setText("Omar")
        warns("Please enter last  name")
        page.findViewById<EditText>(R.id.edt_last_name).setText("Haddad")
        warns("Please enter email address")
        page.findViewById<EditText>(R.id.edt_email_address).setText("omar.example.com")
        warns("Invalid email address")
        // This mixed-case address passes, so the phone warning follows. A plain address gives the
        // same warning.
        page.findViewById<EditText>(R.id.edt_email_address).setText("Omar.H@Mail.Pearl-Gate2.Example.com")
        warns("Please enter phone number")
        page.findViewById<EditText>(R.id.edt_email_address).setText("omar@example.com")
        warns("Please enter phone number")
        assertTrue(server.backend.uploadRequests().isEmpty())

        page.findViewById<EditText>(R.id.edt_call).setText("55500137")
        submit.performClick()
        assertTrue(idleMainUntil { page.isFinishing })
        assertEquals("Your request has been received. Our team will contact you soon", ShadowToast.getTextOfLatestToast())
        val sent = server.backend.uploadRequests().single()
        // Rent is sent as categoryid 1 and Apartment as subcategory_id 11, both as strings.
        assertEquals("1", sent["categoryid"].asString)
        assertEquals("11", sent["subcategory_id"].asString)
        assertEquals("Pearl Gate Realty", sent["company_name"].asString)
        // The phone is sent with +974 added in front.
        assertEquals("+97455500137", sent["phone_number"].asString)
        assertEquals("omar@example.com", sent["email_address"].asString)
    }

    @Test
    fun forgotPasswordPageOpensAndGoesBack() {
        val page = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.FORGOT_PASSWORD))
        page.findViewById<View>(R.id.backArrow).performClick()
        assertTrue(page.isFinishing)
    }

    /** Opens a picker of the upload form, waits for its rows, taps the one named [row] and closes it. */
    private fun pick(page: Activity, picker: Int, row: String) {
        page.findViewById<View>(picker).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.selectRecyclerView)
        assertTrue(idleMainUntil { (rows.adapter?.itemCount ?: 0) > 0 })
        // The list is laid out at a fixed size so that every row is a child that can be matched by
        // its text.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { texts(it).contains(row) }.performClick()
        dialog.findViewById<View>(R.id.txt_done).performClick()
        // Idling runs the dismissal, so the dialog then reports that it is closed.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    private fun loaded(webView: WebView): String? = shadowOf(webView).lastLoadedUrl

    /**
     * Robolectric does not run the manifest's content providers at start, so FirebaseInitProvider
     * is run here, as the app process would at launch (placeholder options from res/values).
     */
    private fun startFirebase() {
        // Clearing earlier instances lets the provider initialise Firebase again for each test's
        // application.
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorverel.qfinder.firebaseinitprovider")
    }

    /** The topic (un)subscriptions firebase-messaging has queued to send, e.g. "S!PropertyAlert". */
    private fun topicQueue(): String =
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
            .getString("topic_operation_queue", "")!!

    @Test
    fun contactUsSendsAStoredMobileThatCarriesItsCodeAsItIs() {
        // A stored phone that already starts with + is sent as stored, without a second prefix.
        server.signIn(phone = "+97455512345")
        val page = open(fromMore(R.id.l_contact))
        page.findViewById<EditText>(R.id.edt_message).setText("And offices?")
        page.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(idleMainUntil { page.isFinishing })
        assertEquals("+97455512345", server.backend.contactMessages().single()["phone"].asString)
    }

    @Test
    fun uploadRequestPickersHideTheLoaderWhenTheServerCannotBeReached() {
        val page = open(fromMore(R.id.l_request_upload))
        val loader = page.findViewById<View>(R.id.linearLayoutLoaderView)
        // With the backend stopped, each picker's request fails, yet the loader it showed must
        // still be hidden.
        server.backend.stop()
        for (picker in listOf(R.id.layout_select_property, R.id.layout_select_category)) {
            page.findViewById<View>(picker).performClick()
            assertEquals(View.VISIBLE, loader.visibility)
            assertTrue(idleMainUntil { loader.visibility == View.GONE })
            // The picker's dialog is dismissed before the next picker is tapped.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }
}
