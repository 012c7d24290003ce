/*
 * Robolectric tests for favourite hearts on the home list, the Favourites tab, the history page
 * and the clearing actions in settings. Each test signs in, seeds favourites, contacts or views
 * with server.post, and opens a screen. It then polls views with waitFor and rowWith and compares
 * the backend's recorded lists. Rows are looked up again by property name instead of by position,
 * because tab switches and refreshes rebind them. The last two tests scroll long lists to the end
 * so that a row is recycled from a different kind of item. They check that binding clears fields
 * the new item does not have.
 */
package com.dorverel.qfinder

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.FavouritesListAdapter
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.like.LikeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 15, 16, 25, 26: favourite hearts, the Favourites tab, history, clearing in settings. */
@RunWith(RobolectricTestRunner::class)
class SavedAndFavouritesJobsFavouritesTest {
    /**
     * Each test gets its own server, so favourites and history never carry over between tests.
     */
    @get:Rule val server = BackendRule()

    @Test
    fun homeHeartAddsAndRemovesAFavouriteShownInTheFavouritesTab() {
        val userId = server.signIn()
        val main = open(Intent(app, MainActivity::class.java))
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val recommended = main.findViewById<RecyclerView>(R.id.recommendsRecyclerView)
        assertTrue(waitFor { recommended.childCount > 0 })
        // The first recommended row's title is kept, so the same property can be found again after
        // the tab switch rebinds the list.
        val name = texts(recommended.getChildAt(0).findViewById(R.id.txt_property_name)).single()

        rowWith(recommended, name)!!.findViewById<View>(R.id.favouriteButton).performClick()
        assertTrue(waitFor { server.backend.favourites(userId).size == 1 })
        // Setting selectedItemId fires the navigation listener as a tap would, so the Favourites
        // tab loads its list.
        nav.selectedItemId = R.id.favourites
        assertTrue(waitFor { rowWith(main.findViewById(R.id.favouritesRecyclerView), name) != null })

        nav.selectedItemId = R.id.home
        // The list must be refilled with no adapter updates pending. Otherwise rowWith could
        // return a row about to be rebound, and the click would land on a stale view.
        assertTrue(waitFor { recommended.adapter!!.itemCount > 0 && !recommended.hasPendingAdapterUpdates() })
        rowWith(recommended, name)!!.findViewById<View>(R.id.favouriteButton).performClick()
        assertTrue(waitFor { server.backend.favourites(userId).isEmpty() })
        // Removing the only favourite leaves the tab's empty-state view shown.
        assertTrue(waitFor { main.findViewById<View>(R.id.ll_no_favourites).visibility == View.VISIBLE })
    }

    @Test
    fun favouritesTabCallsEmailsOpensAndUnlikes() {
        val userId = server.signIn()
        server.post("add-favourite", "userId" to userId, "propertyId" to 101)
        server.post("add-favourite", "userId" to userId, "propertyId" to 108)
        // Granting up front lets the call button start ACTION_CALL straight away, with no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.favourites
        val list = main.findViewById<RecyclerView>(R.id.favouritesRecyclerView)
        assertTrue(waitFor { rowWith(list, "3 BR Villa in Umm Salal Ali") != null })
        val row = rowWith(list, "3 BR Villa in Umm Salal Ali")!!

        row.findViewById<View>(R.id.txt_call).performClick()
        assertEquals(Intent.ACTION_CALL, shadowOf(main).nextStartedActivity.action)
        row.findViewById<View>(R.id.txt_email).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        // After both the call and the e-mail the contact list holds 108 once.
        assertTrue(waitFor { server.backend.contacted(userId) == listOf(108) })
        // Tapping the row body opens details for 108, using the same property_id extra as the
        // other lists.
        row.performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(PropertyDetailsFragment::class.java.name, details.component!!.className)
        assertEquals(108, details.getIntExtra("property_id", 0))

        row.findViewById<View>(R.id.favouriteButton).performClick()
        // Unliking 108 drops its row and leaves 101's, so the list is reloaded rather than
        // cleared.
        assertTrue(waitFor { rowWith(list, "3 BR Villa in Umm Salal Ali") == null && rowWith(list, "3 BR Apartment in West Bay") != null })
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(101), server.backend.favourites(userId))
    }

    @Test
    fun historyShowsContactedAndViewedAndItsHeartsWork() {
        val userId = server.signIn()
        server.post("add-contacted", "userId" to userId, "propertyId" to 101)
        // Posting get-property-byid records a view of 108, the same way opening the details screen
        // does.
        server.post("get-property-byid", "userId" to userId, "propertyId" to 108)
        val history = open(fromMore(R.id.l_history))
        assertTrue(waitFor { shows(history, "3 BR Apartment in West Bay") })
        val list = history.findViewById<RecyclerView>(R.id.rv_historyList)
        // The default contacted list shows its row with likeButton hidden.
        assertEquals(View.GONE, rowWith(list, "3 BR Apartment in West Bay")!!.findViewById<View>(R.id.likeButton).visibility)

        // txt_lastviewed switches to viewed properties: 108 appears and the contacted 101 goes.
        history.findViewById<View>(R.id.txt_lastviewed).performClick()
        assertTrue(waitFor { shows(history, "3 BR Villa in Umm Salal Ali") && !shows(history, "3 BR Apartment in West Bay") })
        // Viewed rows hide heart_button and use likeButton, the reverse of what contacted rows
        // hide.
        assertEquals(View.GONE, rowWith(list, "3 BR Villa in Umm Salal Ali")!!.findViewById<View>(R.id.heart_button).visibility)
        rowWith(list, "3 BR Villa in Umm Salal Ali")!!.findViewById<View>(R.id.likeButton).performClick()
        assertTrue(waitFor { shows(history, "Added to favourites") })
        assertTrue(waitFor { server.backend.favourites(userId) == listOf(108) })
        // The heart becomes liked only after the backend call, so the test waits for it instead of
        // checking once.
        assertTrue(waitFor { (rowWith(list, "3 BR Villa in Umm Salal Ali")!!.findViewById<View>(R.id.likeButton) as LikeButton).isLiked })

        rowWith(list, "3 BR Villa in Umm Salal Ali")!!.performClick()
        assertEquals(108, shadowOf(history).nextStartedActivity.getIntExtra("property_id", 0))
    }

    @Test
    fun settingsClearHistoryAndFavouritesAfterAsking() {
        val userId = server.signIn()
        server.post("add-contacted", "userId" to userId, "propertyId" to 101)
        server.post("get-property-byid", "userId" to userId, "propertyId" to 108)
        server.post("add-favourite", "userId" to userId, "propertyId" to 101)
        val settings = open(fromMore(R.id.l_settings))

        settings.findViewById<View>(R.id.l_clear_history).performClick()
        val askHistory = ShadowDialog.getLatestDialog() as AlertDialog
        // Showing the dialog clears nothing: the contact is still there until the positive button
        // is pressed.
        assertEquals(listOf(101), server.backend.contacted(userId))
        askHistory.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { shows(settings, "History Cleared") })
        // One confirmation clears both the contacted and the viewed lists.
        assertTrue(server.backend.contacted(userId).isEmpty() && server.backend.viewed(userId).isEmpty())

        letSnackbarsTimeOut()
        settings.findViewById<View>(R.id.l_Clear_Favorites).performClick()
        val askFavourites = ShadowDialog.getLatestDialog() as AlertDialog
        // The favourites dialog is a new one and is showing, not the history dialog left over.
        assertTrue(askFavourites !== askHistory && askFavourites.isShowing)
        assertEquals(listOf(101), server.backend.favourites(userId))
        askFavourites.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { shows(settings, "Favourites Cleared") })
        assertTrue(server.backend.favourites(userId).isEmpty())
    }

    @Test
    fun favouritesRowsShowOnlyTheirOwnVariantAndBindWithoutAPostedDate() {
        val userId = server.signIn()
        // Seven favourites, more than fit on screen. 117 is posted first and, as the next comment
        // says, its row is last.
        for (id in listOf(117, 101, 102, 103, 104, 105, 106)) server.post("add-favourite", "userId" to userId, "propertyId" to id)
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.favourites
        val list = main.findViewById<RecyclerView>(R.id.favouritesRecyclerView)
        assertTrue(waitFor { list.childCount > 0 })
        // The Sale flat, last, has no variant and gets a row recycled from a Rent one ("/ Month").
        scrollToEnd(list)
        // The recycled row must show an empty variant, not the "/ Month" left over from the Rent
        // row it was recycled from.
        assertEquals("", rowWith(list, "3 BR Apartment in Bin Mahmoud")!!.findViewById<TextView>(R.id.varient_txt).text.toString())

        val adapter = list.adapter as FavouritesListAdapter
        // Each item is copied with postedDate set to null and the list is rebound. The row
        // reappearing shows binding copes with a missing date.
        adapter.favouritesListitem = adapter.favouritesListitem!!.map { it!!.copy(postedDate = null) }
        adapter.notifyDataSetChanged()
        assertTrue(waitFor { rowWith(list, "3 BR Apartment in Bin Mahmoud") != null })
    }

    @Test
    fun historyRowsShowOnlyTheirOwnVariantAndHeart() {
        val userId = server.signIn()
        val rent = listOf(101, 102, 103, 104, 105, 106)
        // 117 and the six Rent properties are each both contacted and viewed, so the two history
        // lists hold the same seven.
        for (id in listOf(117) + rent) {
            server.post("add-contacted", "userId" to userId, "propertyId" to id)
            server.post("get-property-byid", "userId" to userId, "propertyId" to id)
        }
        // Only the Rent properties become favourites, so 117's row starts with no liked heart.
        for (id in rent) server.post("add-favourite", "userId" to userId, "propertyId" to id)
        val history = open(fromMore(R.id.l_history))
        val list = history.findViewById<RecyclerView>(R.id.rv_historyList)
        assertTrue(waitFor { list.childCount > 0 })
        // The Sale flat, last and no favourite, gets a row recycled from a favourite Rent one.
        scrollToEnd(list)
        val contacted = rowWith(list, "3 BR Apartment in Bin Mahmoud")!!
        assertEquals("", contacted.findViewById<TextView>(R.id.varient_txt).text.toString())
        // The recycled row must reset the heart that was liked for the favourite Rent row before
        // it.
        assertFalse(contacted.findViewById<LikeButton>(R.id.heart_button).isLiked)

        history.findViewById<View>(R.id.txt_lastviewed).performClick()
        assertTrue(waitFor { rowWith(list, "2 BR Apartment in Mesaieed Industrial City") != null })
        scrollToEnd(list)
        // In the viewed list the month label of the Sale flat must also be empty after recycling.
        assertEquals("", rowWith(list, "3 BR Apartment in Bin Mahmoud")!!.findViewById<TextView>(R.id.txt_month).text.toString())
    }
}
