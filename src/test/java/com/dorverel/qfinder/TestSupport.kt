package com.dorverel.qfinder

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.fragment.search_list.SearchListFragment
import com.dorverel.qfinder.utils.AppPreferenceManager
import com.dorverel.qfinder.utils.ObjectFactory
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Idles the main looper until [done] or [timeoutMs]; Rx io() threads post their results there. */
fun idleMainUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** The backend stand-in for one test, with the app pointed at it through qfinder.base_url. */
class BackendRule : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend.start(0)
        System.setProperty("qfinder.base_url", backend.baseUrl())
    }

    override fun after() {
        letSnackbarsTimeOut()
        backend.stop()
        System.clearProperty("qfinder.base_url")
    }

    /** A POST form request straight to the stand-in (for setting up state), returning the reply. */
    fun post(path: String, vararg fields: Pair<String, Any>): String {
        val body = fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** Registers and confirms a customer on the stand-in and signs the app in as that user. */
    fun signIn(name: String = "Test User", email: String = "test@example.com", phone: String = "+97455512345"): Int {
        post("customers", "customer_firstname" to name, "customer_email" to email, "customer_phone" to phone,
            "device_id" to "", "subscription_status" to 1)
        post("customers-otp-confirm", "username" to phone, "otp_number" to backend.lastOtp(phone), "device_id" to "")
        val userId = backend.user(phone)!!.get("userId").asInt
        prefs().apply {
            loginStatus = true
            this.userId = userId
            setName(name)
            setEmail(email)
            setMobile(phone)
        }
        return userId
    }
}

fun prefs(): AppPreferenceManager =
    ObjectFactory.getInstance(RuntimeEnvironment.getApplication()).appPreferenceManager

/** The texts of the visible TextViews under [view]. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

val app: Application get() = RuntimeEnvironment.getApplication()

/** Builds the activity [intent] names, as the system would start it, and idles the main looper. */
fun open(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<out Activity>
    val activity = Robolectric.buildActivity(cls, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The intent [activity] started last. */
fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity!!

/** Builds the activity [from] started last, as the user would land on it. */
fun follow(from: Activity): Activity = open(nextStarted(from))

/** Opens the More tab of MainActivity, taps [item] and returns the intent it starts. */
fun fromMore(item: Int): Intent {
    val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
    main.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.more).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    main.findViewById<View>(item).performClick()
    return nextStarted(main)
}

/**
 * Lets every showing snackbar time out and go. Material queues a snackbar behind a showing one by
 * a weak reference only, so a garbage collection before its turn would drop it; this runs before
 * an action whose snackbar is checked follows another one, and after each test.
 */
fun letSnackbarsTimeOut() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
}

/** Idles the main looper, letting frames pass, until [done]. */
fun waitFor(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    return done()
}

/**
 * Waits until the city search page [search] holds its city list. The list loads beside the
 * results, and the location dialog takes the list loaded when it opens.
 */
fun waitForCities(search: Activity): Boolean {
    val screen = (search as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SearchListFragment>().single()
    val loaded = SearchListFragment::class.java.getDeclaredField("cityItem").apply { isAccessible = true }
    return waitFor { (loaded.get(screen) as List<*>).isNotEmpty() }
}

fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

/** The direct child of [list] showing [text]. */
fun rowWith(list: RecyclerView, text: String): View? =
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> t == text } }

/** Scrolls [list] to its end and lets the scroll settle. */
fun scrollToEnd(list: RecyclerView, vertical: Boolean = true) {
    if (vertical) list.smoothScrollBy(0, 100_000) else list.smoothScrollBy(100_000, 0)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
