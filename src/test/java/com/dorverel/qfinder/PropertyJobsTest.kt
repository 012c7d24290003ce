/*
 * Robolectric tests that drive the property details screen and the agent, company and floor-plan
 * lists it leads to. They run against the server from BackendRule, which each test signs into,
 * seeds with posts and then reads back for favourites, contacts, views and enquiries. Before each
 * test an Rx error handler starts collecting every Throwable Rx reports into swallowed, and after
 * the test that list must be empty. A screen that hides an exception from its own callback
 * therefore still fails the test. Private helpers open the details activity for a property id,
 * build whatever activity was started last, and wait for RecyclerView rows to be laid out. Tests
 * call them in the order the screens open, because each call to follow takes one started intent
 * off Robolectric's queue.
 */
package com.dorverel.qfinder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.adapter.PropertyListAdapter
import com.dorverel.qfinder.fragment.AgentCompPropList.AgentCompPropFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.model.input.CompanyListInput
import com.like.LikeButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaErrorHandler
import rx.plugins.RxJavaPlugins
import java.util.Collections

/** Property details, contacting the holder, enquiries, agent/company lists and floor plans (issue 10). */
@RunWith(RobolectricTestRunner::class)
class PropertyJobsTest {
    /**
     * JUnit wraps every test in this rule, so each test gets a fresh server to sign into, post
     * setup requests to and inspect through server.backend.
     */
    @get:Rule
    val server = BackendRule()

    /** Exceptions thrown by a screen's success callbacks: Rx reports them here and hands them to onFailure. */
    private val swallowed: MutableList<Throwable> = Collections.synchronizedList(ArrayList())

    @Before
    fun recordSwallowedErrors() {
        // Reset first: RxJava 1 refuses a second registerErrorHandler call and throws
        // IllegalStateException, so a handler left by an earlier test in the same process has to
        // be cleared before this one is added.
        RxJavaPlugins.getInstance().reset()
        RxJavaPlugins.getInstance().registerErrorHandler(object : RxJavaErrorHandler() {
            override fun handleError(e: Throwable) {
                swallowed.add(e)
            }
        })
    }

    @After
    fun noSwallowedErrors() {
        // Reset before asserting, so the handler is removed even when the assertion below throws.
        // Comparing against an empty list makes a failure print every swallowed exception.
        RxJavaPlugins.getInstance().reset()
        assertEquals(emptyList<Throwable>(), swallowed.toList())
    }

    /** Opens the details screen as a list row does, and waits for the property to show. */
    private fun openDetails(propertyId: Int): PropertyDetailsFragment {
        // The class named PropertyDetailsFragment is built as an Activity here. "property_id" is
        // the extra a list row sends, as the agent-list test checks when it taps a row.
        val intent = Intent(app, PropertyDetailsFragment::class.java).putExtra("property_id", propertyId)
        val activity = Robolectric.buildActivity(PropertyDetailsFragment::class.java, intent).setup().get()
        // A non-empty name field is taken as the sign that the property has loaded. If
        // idleMainUntil gives up, the assertTrue fails here rather than in a later, less clear
        // check.
        assertTrue(idleMainUntil { activity.findViewById<TextView>(R.id.name).text.isNotEmpty() })
        return activity
    }

    /** Builds the activity the last started intent names, as the system would. */
    private fun <T : Activity> follow(cls: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each follow consumes exactly one
        // start. A test must call it in the order the screen started activities.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /**
     * The failure message appends every text under the decor view, so a missing text is reported
     * together with what the screen did show.
     */
    private fun idleUntilShown(activity: Activity, text: String) = assertTrue(text + texts(activity.window.decorView), waitFor { shows(activity, text) })

    private fun rows(activity: Activity, id: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        // A child count above zero means the adapter has bound at least one row. Callers can then
        // read adapter counts and rows without racing the first load.
        assertTrue(idleMainUntil { list.childCount > 0 })
        return list
    }

    /** The row at [position], scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // findViewHolderForAdapterPosition returns null until the scrolled position has been laid
        // out, so the loop waits for that before the non-null assertion below.
        assertTrue(idleMainUntil { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun detailsShowTheProperty_itsMapAndFavouriteState_andShare() {
        val userId = server.signIn()
        // The favourite is added on the backend before the screen opens, so the heart has to come
        // up already liked.
        server.post("add-favourite", "propertyId" to 101, "userId" to userId)
        val details = openDetails(101)

        // Every listed text must appear somewhere on the screen for property 101. The assertion
        // message names the first text that is missing.
        for (text in listOf("3 BR Apartment in West Bay", "West Bay, Doha, Qatar", "QAR 16,500", " /Month", "182 SQM",
                "Al Bidda Properties", "Sara Al Kuwari", "Pool, Gym, Covered parking, 24h security", "Ready")) {
            assertTrue(text, shows(details, text))
        }
        assertFalse(details.supportActionBar!!.isShowing)
        assertEquals("\u25CF\u25CB\u25CB", details.findViewById<TextView>(R.id.banner_slider_indicator).text.toString())
        idleUntilShown(details, "\u25BC 3 BR Apartment in West Bay")
        assertTrue(shows(details, "lat/lng: (25.28861,51.55752)"))
        // Opening the details is expected to record a view: the user's viewed list holds exactly
        // 101.
        assertEquals(listOf(101), server.backend.viewed(userId))

        val heart = details.findViewById<LikeButton>(R.id.likeButton)
        assertTrue(heart.isLiked)
        // Tapping the liked heart removes the favourite. The test waits for the loader to hide
        // before checking that the backend list is empty.
        heart.performClick()
        idleUntilShown(details, "Removed from favourites")
        assertTrue(idleMainUntil { details.findViewById<View>(R.id.linearLayoutLoaderView).visibility == View.GONE })
        assertEquals(emptyList<Int>(), server.backend.favourites(userId))

        details.findViewById<View>(R.id.share).performClick()
        // The share text arrives wrapped in a chooser, and the real ACTION_SEND intent sits in its
        // EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated on newer APIs; the typed overload is not used
        // here.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.dorverel.qfinder"))
    }

    @Test
    fun contactFromDetailsAndAgentList_recordsTheContactAndSendsIntents() {
        val userId = server.signIn()
        val details = openDetails(101)

        details.findViewById<View>(R.id.txt_call).performClick()
        // The contact is recorded as soon as call is tapped, before any permission is granted.
        assertTrue(idleMainUntil { server.backend.contacted(userId) == listOf(101) })
        val ask = shadowOf(app).nextStartedActivity
        // Robolectric records a runtime permission request as a started activity with this action,
        // and the requested names sit in the extra below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        assertEquals(listOf(Manifest.permission.CALL_PHONE),
            ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The grant is made in the shadow application, and then the result callback is delivered
        // by hand with request code 100. Only after this does the screen start ACTION_CALL.
        details.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+97455500174", call.dataString)

        details.findViewById<View>(R.id.message).performClick()
        @Suppress("DEPRECATION")
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mail intent is also wrapped in a chooser. The inner one is pinned to the Gmail
        // package and addressed to the agent.
        assertEquals("com.google.android.gm", mail.`package`)
        assertEquals(listOf("sara@albidda.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        details.findViewById<View>(R.id.chat).performClick()
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, chat.action)
        assertEquals("smsto:+97433300282", chat.dataString)
        assertEquals("com.whatsapp", chat.`package`)
        // With checkActivities(true), Robolectric resolves started intents against installed
        // packages. No app handles com.whatsapp, so the start fails and the screen shows its
        // toast. The check is turned off again so later starts in this test are not rejected.
        shadowOf(app).checkActivities(true)
        details.findViewById<View>(R.id.chat).performClick()
        assertEquals("WhatsApp not found in your device", ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        // A row of the agent's list: its call and e-mail buttons record the contact too.
        details.findViewById<View>(R.id.agent_name_txt).performClick()
        // Tapping the agent name opens DetailActivity with the agent's property list.
        val agentList = follow(DetailActivity::class.java)
        val row = row(rows(agentList, R.id.rv_propList), 1)
        assertEquals("6 BR Villa in Bin Mahmoud", row.findViewById<TextView>(R.id.txt_property_name).text.toString())
        row.findViewById<View>(R.id.txt_call).performClick()
        // No permission prompt appears this time, because CALL_PHONE was granted earlier in the
        // test.
        assertEquals("tel:+97455500174", shadowOf(app).nextStartedActivity.dataString)
        // The new contact is listed ahead of the earlier one, giving [125, 101], so the backend
        // returns contacts newest first.
        assertTrue(idleMainUntil { server.backend.contacted(userId) == listOf(125, 101) })
        row.findViewById<View>(R.id.txt_email).performClick()
        @Suppress("DEPRECATION")
        val rowMail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("sara@albidda.example"), rowMail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun enquiry_needsLoginAndAMessage_thenIsSent() {
        // No signIn yet: the first send must be refused as signed out.
        val details = openDetails(101)
        val message = details.findViewById<EditText>(R.id.edt_message)
        val send = details.findViewById<View>(R.id.img_enquiry_snd)

        message.setText("Is it still available?")
        send.performClick()
        assertEquals("Please Login To Continue", ShadowToast.getTextOfLatestToast())
        val login = shadowOf(app).nextStartedActivity
        assertEquals(DetailActivity.Pages.LOGIN, login.getSerializableExtra("fragmentName"))
        // The login intent clears the task, so the login page replaces the current screens instead
        // of stacking on them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)

        val userId = server.signIn()
        message.setText("")
        send.performClick()
        // Signed in but with an empty message, the send is refused with an on-screen message.
        idleUntilShown(details, "Please enter enquiry message")

        message.setText("Is it still available?")
        // The earlier message is left to time out before the next send, so the text checked below
        // comes from this send.
        letSnackbarsTimeOut()
        send.performClick()
        idleUntilShown(details, "Your enquiry has been sent to Sara Al Kuwari")
        // single() also proves that the signed-out and empty attempts stored nothing.
        val enquiry = server.backend.enquiries().single()
        assertEquals(101, enquiry.get("propertyId").asInt)
        assertEquals(userId, enquiry.get("userId").asInt)
        assertEquals("Is it still available?", enquiry.get("message").asString)
    }

    @Test
    fun agentAndCompanyNames_openTheirPropertyLists() {
        val userId = server.signIn()
        val details = openDetails(101)

        details.findViewById<View>(R.id.agent_name_txt).performClick()
        val agentList = follow(DetailActivity::class.java)
        val agentRows = rows(agentList, R.id.rv_propList)
        idleUntilShown(agentList, "5 Results")
        // The "5 Results" header and the adapter's item count must agree.
        assertEquals(5, agentRows.adapter!!.itemCount)
        assertTrue(shows(agentList, "3 BR Apartment in West Bay"))
        // Liking a row, then the favourites refresh that follows it (and every resume).
        row(agentRows, 1).findViewById<View>(R.id.favouriteButton).performClick()
        assertTrue(idleMainUntil { ShadowToast.getTextOfLatestToast() == "Added to favourites" })
        assertTrue(idleMainUntil { agentList.findViewById<View>(R.id.linearLayoutLoaderView).visibility == View.GONE })
        // Row 1 is property 125, so liking it leaves exactly that favourite.
        assertEquals(listOf(125), server.backend.favourites(userId))
        row(agentRows, 0).performClick()
        val rowDetails = shadowOf(app).nextStartedActivity
        assertEquals(PropertyDetailsFragment::class.java.name, rowDetails.component!!.className)
        // Row 0 is the property the list was opened from, and its tap starts the details screen
        // with the same extra that openDetails uses.
        assertEquals(101, rowDetails.getIntExtra("property_id", 0))

        details.findViewById<View>(R.id.txt_company_name).performClick()
        val companyList = follow(DetailActivity::class.java)
        // The company list opens in its own DetailActivity and shows the company's 9 properties.
        idleUntilShown(companyList, "9 Results")
        assertEquals(9, rows(companyList, R.id.rv_propList).adapter!!.itemCount)
    }

    @Test
    fun floorPlanPage_listsPlans_andATapOpensThePlan() {
        // fromMore gives the intent started from the More page entry, which must target
        // DetailActivity.
        val page = fromMore(R.id.l_nologinfloorplan)
        assertEquals(DetailActivity::class.java.name, page.component!!.className)
        val plans = open(page)
        val list = rows(plans, R.id.floorplanRecyclerView)
        assertEquals(10, list.adapter!!.itemCount)
        assertTrue(shows(plans, "3 BR Apartment in Fox Hills"))
        assertTrue(shows(plans, "Posted Jul 19"))

        // getChildAt(0) is the first laid-out row. The list has not been scrolled, so that is the
        // first plan.
        list.getChildAt(0).performClick()
        val detail = follow(DetailActivity::class.java)
        idleUntilShown(detail, "\u25BC 3 BR Apartment in Fox Hills")
        for (text in listOf("Fox Hills, Lusail, Qatar", "183sqft", "3 BR apartment of 183 sqm in Fox Hills, Lusail.")) {
            assertTrue(text, shows(detail, text))
        }
        val images = detail.findViewById<TextView>(R.id.banner_slider_indicator)
        assertEquals("\u25CF", images.text.toString())
        // Tapping the 3D drawing adds a slot to the banner, so the indicator grows from one
        // character to two.
        detail.findViewById<View>(R.id.txt_3d_drawing).performClick()
        assertEquals("\u25CF\u25CB", images.text.toString())
        plans.findViewById<View>(R.id.backArrow).performClick()
        // The back arrow finishes the plans activity itself rather than popping a fragment.
        assertTrue(plans.isFinishing)
    }

    @Test
    fun companyList_anEmptyLastPageKeepsTheRowsAndCount_andALaterPageIsAppended() {
        val details = openDetails(101)
        details.findViewById<View>(R.id.txt_company_name).performClick()
        val companyList = follow(DetailActivity::class.java)
        val list = rows(companyList, R.id.rv_propList)
        idleUntilShown(companyList, "9 Results")
        // The lambda re-reads the adapter on every call, so ids() reflects whatever page has been
        // appended since.
        val ids = { (list.adapter as PropertyListAdapter).propertyListItem!!.map { it!!.propertyID } }
        val firstPage = ids()

        // The company's 9 properties fit on the first page of 10, so scrolling past them gets an empty page.
        scrollToEnd(list)
        // The empty page counts as done once the loader hides. The header and the row ids must
        // then be exactly as before.
        assertTrue(idleMainUntil { companyList.findViewById<View>(R.id.linearLayoutLoaderView).visibility == View.GONE })
        assertTrue(texts(companyList.window.decorView).toString(), shows(companyList, "9 Results"))
        assertEquals(firstPage, ids())

        // The stand-in has no second page of 10 here: a page from offset 5 stands for one.
        val fragment = (companyList as DetailActivity).supportFragmentManager.fragments.filterIsInstance<AgentCompPropFragment>().single()
        // Offset 5 with count 10 returns the company's items 6 to 9, which is 4 rows. The 9 ids
        // become 13: the first page followed by firstPage.drop(5).
        fragment.presenter!!.getCompanyPropList(CompanyListInput().apply { setCompany_id(fragment.companyId.toString()); setFromm(5); setCount(10) })
        // The wait's result is not asserted. If no rows arrive, the equality below fails with both
        // id lists shown.
        idleMainUntil { ids().size > 9 }
        assertEquals(firstPage + firstPage.drop(5), ids())
    }
}
