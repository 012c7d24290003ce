/*
 * Drives the app's start-up and shell screens under Robolectric. Each test builds activities from
 * intents and idles the main looper so posted work runs, then checks the next started intent, the
 * visible views, toasts, dialogs or notifications. The BackendRule field gives each test a fresh
 * backend, and sign-in state and login flags go through the shared prefs() store. Remote-config
 * values come from a temporary properties file whose path is held in a system property, which is
 * cleared after each test. Private helpers near the end launch the splash screen, tap
 * bottom-navigation items, build push messages and catch System.exit.
 */
package com.dorverel.qfinder

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.activity.splash.SplashActivity
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.service.FirebaseService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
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
import java.io.File
import java.time.Duration

/** Issue 8: splash routing, onboarding, main tabs, exit, update prompt and push messages. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * JUnit calls the rule's before() ahead of each test and after() once it ends, so every test
     * starts with its own backend and base URL.
     */
    @get:Rule
    val server = BackendRule()

    @After
    fun forgetRemoteConfig() {
        // Removing the property before the fetch below means the next test starts without the
        // values a test wrote to its temporary file.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)
        // The shared instance keeps whatever was activated last, so it is fetched again here with
        // the property gone.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun splashOpensOnboardingOrMainByTheLoginFlags() {
        // No login flag has been set yet, so the splash screen routes to the onboarding page and
        // tags it as coming from SplashActivity.
        val next = launchSplash()
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals(DetailActivity.Pages.ON_BOARDING, next.getSerializableExtra("fragmentName"))
        assertEquals("SplashActivity", next.getStringExtra("from"))

        // Each lambda sets one of the three login flags. The loop clears all three and then sets
        // one, so each flag on its own must be enough to route to MainActivity, which takes three
        // launches.
        val flags = listOf<(Boolean) -> Unit>({ prefs().loginStatus = it }, { prefs().socialLoginStatus = it },
            { prefs().loginSkip = it })
        for (flag in flags) {
            flags.forEach { it(false) }
            flag(true)
            assertEquals(MainActivity::class.java.name, launchSplash().component!!.className)
        }
    }

    @Test
    fun onboardingOpensSignUpAndLoginAndSkipsToMain() {
        val onboarding = open(Intent(app, DetailActivity::class.java)
            .putExtra("fragmentName", DetailActivity.Pages.ON_BOARDING).putExtra("from", "SplashActivity"))
        onboarding.findViewById<View>(R.id.ll_signup).performClick()
        // nextStarted takes the intent off Robolectric's queue of started activities, so the check
        // after the login click sees only the login intent.
        assertEquals(DetailActivity.Pages.SIGN_UP, nextStarted(onboarding).getSerializableExtra("fragmentName"))
        onboarding.findViewById<View>(R.id.txt_login).performClick()
        assertEquals(DetailActivity.Pages.LOGIN, nextStarted(onboarding).getSerializableExtra("fragmentName"))

        val skip = onboarding.findViewById<View>(R.id.textView_skip)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        assertTrue(prefs().loginSkip)
        val main = nextStarted(onboarding)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags must match exactly, so skipping has to clear the task and add no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)

        // Opened from elsewhere (the search list's save gate passes no "from"), skip is not offered.
        val gate = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.ON_BOARDING))
        // Invisible rather than gone, so the view still takes up its space in the layout.
        assertEquals(View.INVISIBLE, gate.findViewById<View>(R.id.textView_skip).visibility)
    }

    @Test
    fun mainTabsShowTheirPages() {
        // The user is signed in so the saved-list tab shows its page instead of sending a guest to
        // login.
        server.signIn()
        val main = open(Intent(app, MainActivity::class.java).putExtra("from", "SplashActivity")) as MainActivity
        val home = main.homeFragment as HomeFragment

        // Each pair is a bottom-navigation item and the tag its fragment is added under. The home
        // fragment is held by reference.
        for ((tab, tag) in listOf(R.id.favourites to "2", R.id.saved_list to "3", R.id.more to "4")) {
            tap(main, tab)
            assertEquals(tab, main.navigation!!.selectedItemId)
            assertTrue(main.supportFragmentManager.findFragmentByTag(tag)!!.isVisible)
            assertFalse(home.isVisible)
        }

        tap(main, R.id.home)
        assertTrue(home.isVisible)
    }

    @Test
    fun savedListAsksAGuestToLogIn() {
        // The skip flag is set while loginStatus is false, which makes the user a guest.
        prefs().loginSkip = true
        val main = open(Intent(app, MainActivity::class.java).putExtra("from", "login")) as MainActivity
        tap(main, R.id.saved_list)
        assertEquals("Please Login To Continue", ShadowToast.getTextOfLatestToast())
        assertEquals(DetailActivity.Pages.LOGIN, nextStarted(main).getSerializableExtra("fragmentName"))
        // The selection stays on home. The saved-list fragment exists but is not shown.
        assertEquals(R.id.home, main.navigation!!.selectedItemId)
        assertFalse(main.supportFragmentManager.findFragmentByTag("3")!!.isVisible)
    }

    @Test
    fun backAsksBeforeClosingTheApp() {
        val main = open(Intent(app, MainActivity::class.java))
        main.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // texts collects only the visible TextViews under the dialog's decor view.
        assertTrue(texts(ask.window!!.decorView).contains(main.getString(R.string.exit_msg)))
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling runs the dismissal that the click posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ask.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        // The positive button leads to System.exit. blockingExit turns that into a returned status
        // so the test JVM keeps running.
        val exited = blockingExit {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(0, exited)
        assertTrue(main.isFinishing)
    }

    @Test
    fun updatePromptFollowsRemoteConfig() {
        // Defaults only: no prompt.
        open(Intent(app, MainActivity::class.java))
        // No source property is set, so only defaults apply and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog())

        // A newer version (the app is versionCode 8): update or later.
        remoteConfig("version_android=9\nstate_android=normal\n")
        val main = open(Intent(app, MainActivity::class.java))
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(offer.isShowing)
        assertEquals("later", offer.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No store app is installed here.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("Play Store not found in your device", ShadowToast.getTextOfLatestToast())

        // Critical: no way round it.
        remoteConfig("version_android=9\nstate_android=critical\n")
        open(Intent(app, MainActivity::class.java))
        val must = ShadowDialog.getLatestDialog() as AlertDialog
        // The reference check proves this is a new dialog and not the earlier offer still showing.
        assertTrue(must !== offer && must.isShowing)
        assertEquals(View.GONE, must.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun pushTokenIsSentAsDeviceIdAndForegroundMessagesReachTheScreen() {
        // Earlier tests' activities stay registered with the app-wide LocalBroadcastManager: start a fresh one.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val service = Robolectric.setupService(FirebaseService::class.java)
        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", prefs().token)

        // The customer is registered with an empty device_id, so a later match on the token can
        // only come from the login request.
        server.post("customers", "customer_firstname" to "Noor", "customer_email" to "noor@example.com",
            "customer_phone" to "55577788", "device_id" to "", "subscription_status" to 1)
        val login = open(Intent(app, DetailActivity::class.java).putExtra("fragmentName", DetailActivity.Pages.LOGIN))
        login.findViewById<TextView>(R.id.edt_phone_number).text = "55577788"
        login.findViewById<View>(R.id.txtLogin).performClick()
        val userId = server.backend.user("55577788")!!.get("userId").asInt
        // Login runs on background threads that post to the main looper. This polls for up to ten
        // seconds until the backend stores the token for that user.
        assertTrue(idleMainUntil { server.backend.deviceId(userId) == "fcm-token-1" })

        // With only a DetailActivity page open (the login page), that page shows the message.
        service.onMessageReceived(push("Open house", "Viewing in Lusail on Friday"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Viewing in Lusail on Friday", ShadowToast.getTextOfLatestToast())

        open(Intent(app, MainActivity::class.java))
        service.onMessageReceived(push("Price drop", "West Bay offices are cheaper"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("West Bay offices are cheaper", ShadowToast.getTextOfLatestToast())

        // In the background the push becomes a notification with its title, which opens the app.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        service.onMessageReceived(push("Price drop", "West Bay offices are cheaper"))
        // single() also asserts that exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Price drop", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    /**
     * The gcm.n keys give the message a notification title and body, which RemoteMessage reads as
     * its notification part, and property_id travels as a data field.
     */
    private fun push(title: String, body: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
        putString("property_id", "101")
    })

    private fun launchSplash(): Intent {
        // This is the package's launcher intent, so the splash screen starts the way it does from
        // the home screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Nothing is started before the splash delay has passed.
        assertNull(shadowOf(splash).nextStartedActivity)
        // idleFor moves the main looper's clock forward by DELAY_TIME milliseconds, which runs the
        // delayed routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY_TIME.toLong()))
        assertTrue(splash.isFinishing)
        return nextStarted(splash)
    }

    private fun tap(main: MainActivity, item: Int) {
        // The item is found by its menu id inside the BottomNavigationView and clicked as a user
        // would.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun remoteConfig(values: String) {
        // The file is deleted when the JVM exits, and the after() hook clears the property that
        // points to it.
        val file = File.createTempFile("remote", ".properties").apply { deleteOnExit(); writeText(values) }
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.path)
    }

    /** Runs [block] with System.exit turned into an exception; returns the exit status asked for. */
    @Suppress("DEPRECATION", "removal")
    private fun blockingExit(block: () -> Unit): Int? {
        // A local class means only exits raised inside this helper are caught. It extends
        // SecurityException because checkExit reports refusal by throwing one.
        class Exit(val status: Int) : SecurityException()
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            /**
             * An empty permission check allows every other operation, including putting the
             * previous manager back.
             */
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            block()
        } catch (e: Exit) {
            return e.status
        } finally {
            // The previous manager is restored on every path, including when block throws
            // something else.
            System.setSecurityManager(before)
        }
        // null means block finished without asking to exit.
        return null
    }

    @Test
    fun dataOnlyPushIsTakenInForegroundAndBackground() {
        val service = Robolectric.setupService(FirebaseService::class.java)
        // The bundle has no notification keys, only a data field.
        val dataOnly = RemoteMessage(Bundle().apply { putString("property_id", "101") })
        open(Intent(app, MainActivity::class.java))
        service.onMessageReceived(dataOnly)
        shadowOf(Looper.getMainLooper()).idle()
        // A message with no notification part shows no toast while the app is in the foreground.
        assertEquals(0, ShadowToast.shownToastCount())

        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        service.onMessageReceived(dataOnly)
        // In the background it posts no notification either.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun mainTabsSwitchAfterARecreate() {
        server.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        tap(controller.get(), R.id.favourites)
        // recreate destroys the activity and builds it again, and the fragment manager restores
        // the tab fragments with their tags.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val main = controller.get()
        // The lambda queries the fragment manager again on each call, so every check sees its
        // current fragments.
        val tabs = { main.supportFragmentManager.fragments.filter { it.tag in listOf("1", "2", "3", "4") } }
        assertEquals(listOf("2"), tabs().filter { it.isVisible }.map { it.tag })

        for ((tab, tag) in listOf(R.id.home to "1", R.id.more to "4")) {
            tap(main, tab)
            // A count of four after each tap shows the restored fragments are reused and no
            // duplicate is added.
            assertEquals(4, tabs().size)
            assertEquals(listOf(tag), tabs().filter { it.isVisible }.map { it.tag })
        }
    }
}
