/*
 * Tests for saving a search from a results page, listing, opening and deleting saved searches in
 * the Saved tab, and editing a saved search through the filter page. Each test checks the saved
 * searches the backend stores for the signed-in user. The helpers chain in order. openSaved seeds
 * a search and opens its results from the Saved tab. openFilter goes on to the filter page.
 * searchAndUpdate runs that page's search, confirms the Update dialog and returns the stored
 * search_params. tap and swipeLeft build MotionEvents at a view's window centre and dispatch them
 * through the decor view, so the list's touch and swipe handling sees real gestures instead of
 * performClick.
 */
package com.dorverel.qfinder

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.RentListAdapter
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 12-14: save a search, the Saved tab (list, open, delete), update a saved search. */
@RunWith(RobolectricTestRunner::class)
class SavedAndFavouritesJobsTest {
    /**
     * Each test gets its own server, so the checks with single() only ever see this test's saved
     * searches.
     */
    @get:Rule val server = BackendRule()

    @Test
    fun savesTheResultsSearchUnderATypedName() {
        val userId = server.signIn()
        // Home side drawer -> Rent / Villa, the intent HomeFragment builds.
        val results = open(Intent(app, DetailActivity::class.java)
            .putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
            .putExtra("from", HomeFragment.SIDE_DRAWER.SIDE_DRAWER)
            .putExtra("categoryId", 1).putExtra("subcategoryid", 12).putExtra("category_name", "Villa"))
        assertTrue(waitFor { shows(results, "4 Results") && shows(results, "4 BR Villa in Leabaib") })

        results.findViewById<View>(R.id.txt_save).performClick()
        val dialog = latestDialog()
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Please enter search name", ShadowToast.getTextOfLatestToast())
        // Submitting with no name shows a toast and leaves the dialog open.
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.edt_enter_search).setText("Villas to rent")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitFor { !dialog.isShowing })
        assertTrue(waitFor { shows(results, "Search saved as Villas to rent") })
        val saved = server.backend.savedSearches(userId).single()
        assertEquals("Villas to rent", saved.get("save_name").asString)
        assertEquals("1", saved.getAsJsonObject("search_params").get("categoryId").asString)
        // Values are stored as strings, and subcategoryid 12 is saved under propertyType.
        assertEquals("12", saved.getAsJsonObject("search_params").get("propertyType").asString)
    }

    @Test
    fun citySearchAsksASignedOutUserToLogInThenSavesTheChosenCities() {
        // Opened without signing in, so saving has to be refused first.
        val home = open(Intent(app, MainActivity::class.java))
        home.findViewById<View>(R.id.search).performClick()
        val search = follow(home)
        assertTrue(waitFor { shows(search, "Results") })

        search.findViewById<View>(R.id.txt_save_search).performClick()
        assertEquals("Please Login To Continue", ShadowToast.getTextOfLatestToast())
        assertEquals(DetailActivity.Pages.ON_BOARDING,
            shadowOf(search).nextStartedActivity.getSerializableExtra("fragmentName"))

        val userId = server.signIn()
        assertTrue(waitForCities(search))
        search.findViewById<View>(R.id.linearLayout_search).performClick()
        val cities = latestDialog()
        val list = cities.findViewById<RecyclerView>(R.id.selectLocationRecyclerView)
        assertTrue(waitFor { list.childCount > 0 })
        // Picking Lusail and pressing done reruns the search, which now shows 5 results.
        rowWith(list, "Lusail")!!.performClick()
        cities.findViewById<View>(R.id.txt_done).performClick()
        assertTrue(waitFor { shows(search, "5 Results") })

        search.findViewById<View>(R.id.txt_save_search).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.edt_enter_search).setText("Lusail")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitFor { !dialog.isShowing })
        val saved = server.backend.savedSearches(userId).single()
        assertEquals("Lusail", saved.get("save_name").asString)
        // city_id is stored as a JSON array, compared through toString as [4].
        assertEquals("[4]", saved.getAsJsonObject("search_params").get("city_id").toString())
    }

    @Test
    fun savedTabListsOpensAndDeletesSavedSearches() {
        val userId = server.signIn()
        // city_id is seeded as the string "1", and the Saved row shows it as [Doha].
        server.post("add-saved", "userId" to userId, "save_name" to "Doha flats", "categoryId" to 1,
            "propertyType" to 11, "city_id" to "1")
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.saved_list
        val list = main.findViewById<RecyclerView>(R.id.rv_savedlist)
        assertTrue(waitFor { rowWith(list, "Doha flats") != null })
        val row = rowWith(list, "Doha flats")!!
        assertTrue(texts(row).containsAll(listOf("Rent", "Apartment", "[Doha]")))

        // Tapped with a real down/up pair rather than performClick, so the row's touch handling
        // runs too.
        tap(main, row)
        val results = follow(main)
        assertTrue(waitFor { shows(results, "3 BR Apartment in West Bay") })
        // Results opened from a saved search label their save button "Update".
        assertEquals("Update", texts(results.findViewById(R.id.txt_save)).single())

        // The tab loads its list on creation and again on resume, each time with a new adapter:
        // take the row as it is shown now.
        val shown = rowWith(list, "Doha flats")!!
        // A 240-pixel left swipe shows the row's delete area, which is then tapped at its own
        // centre.
        swipeLeft(main, shown)
        tap(main, shown.findViewById(R.id.relativeLayoutDelete))
        assertTrue(waitFor { main.findViewById<View>(R.id.ll_no_saved_list).visibility == View.VISIBLE })
        assertEquals("Saved search deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(server.backend.savedSearches(userId).isEmpty())
    }

    @Test
    fun updateWritesTheChangedSearchToTheSavedOne() {
        val userId = server.signIn()
        val results = openDohaFlats(userId)

        // Update straight away re-sends the saved criteria to the same saved search.
        results.findViewById<View>(R.id.txt_save).performClick()
        // With nothing changed, Update writes to the existing saved search and does not add a new
        // one.
        assertTrue(waitFor { shows(results, "Saved search updated") })

        // Filter -> 3 bedrooms -> Search -> Update -> the dialog, holding the saved name.
        val filter = openFilter(results)
        val rooms = filter.findViewById<RecyclerView>(R.id.recycleViewRooms)
        assertTrue(waitFor { rowWith(rooms, "3") != null })
        // The filter restores the saved type: the spinner holds Apartment only.
        assertEquals(listOf("Apartment"), texts(filter.findViewById(R.id.spinner_property_type)))
        rowWith(rooms, "3")!!.performClick()
        val params = searchAndUpdate(filter, userId)
        assertEquals("Doha flats", server.backend.savedSearches(userId).single().get("save_name").asString)
        // The tapped row is labelled 3, and rooms is stored as the array [4].
        assertEquals("[4]", params.get("rooms").toString())
        // The saved type, price and area go out unchanged with the new rooms.
        assertEquals(listOf("11", "5000", "20000", "50", "400"),
            listOf("propertyType", "priceFrom", "priceTo", "properySizefrom", "properySizeto").map { params.get(it).asString })
    }

    @Test
    fun filterOfASaleSavedSearchRangesItsPriceBarBySale() {
        val userId = server.signIn()
        val results = openSaved(userId, "Doha villas", "1 Results", "categoryId" to 2, "propertyType" to 22,
            "city_id" to "1", "priceFrom" to 5000000, "priceTo" to 7000000, "properySizefrom" to 100, "properySizeto" to 1000)

        // Filter -> drag the low thumb to the bar's start -> Search -> Update: Sale's lowest price
        // and the saved highest.
        val filter = openFilter(results)
        val bar = filter.findViewById<View>(R.id.range_seekbar_price)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up at x 0, half way down the bar, move the low thumb to the bar's start.
            // The price becomes Sale's lowest, 300000, while the high end stays at the saved
            // 7000000.
            val event = MotionEvent.obtain(0, 0, action, 0f, bar.height / 2f, 0)
            bar.dispatchTouchEvent(event)
            event.recycle()
        }
        val params = searchAndUpdate(filter, userId)
        assertEquals(listOf("22", "300000", "7000000"), listOf("propertyType", "priceFrom", "priceTo").map { params.get(it).asString })
    }

    @Test
    fun filterOfACommercialSavedSearchActsOnTheTypeItShows() {
        val userId = server.signIn()
        val results = openSaved(userId, "Doha shops", "2 Results", "categoryId" to 3, "propertyType" to 32,
            "city_id" to "1", "priceFrom" to 5000, "priceTo" to 300000, "properySizefrom" to 30, "properySizeto" to 5000)

        // The restored Shop shows its own sections: bathrooms and furnishing, no bedrooms.
        val filter = openFilter(results)
        val spinner = filter.findViewById<Spinner>(R.id.spinner_property_type)
        assertEquals(listOf("Shop"), texts(spinner))
        // Visibility of the bedrooms, bathrooms and furnishing sections, in that order.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.rooms_txt, R.id.bathroom_text, R.id.furnishingStatusTxt).map { filter.findViewById<View>(it).visibility })

        // Warehouse -> its sections (no furnishing) -> Search -> Update saves Warehouse.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Warehouse" })
        assertTrue(waitFor { filter.findViewById<View>(R.id.furnishingStatusTxt).visibility == View.GONE })
        // Choosing Warehouse saves propertyType 33 in place of the seeded 32.
        assertEquals("33", searchAndUpdate(filter, userId).get("propertyType").asString)
    }

    @Test
    fun resultsOfAnEditedSavedSearchPageOnWithTheEditedCriteria() {
        val userId = server.signIn()
        val results = openDohaFlats(userId)

        // Filter -> Rent (any type, whole price and area) -> remove Doha -> Search: all 16 Rent
        // properties, the first 10 shown.
        results.findViewById<View>(R.id.txt_filter).performClick()
        val filter = follow(results)
        val cities = filter.findViewById<RecyclerView>(R.id.recyclerViewSeletedCity)
        assertTrue(waitFor { rowWith(cities, "Doha") != null })
        rowWith(filter.findViewById(R.id.categoryRecyclerView), "Rent")!!.performClick()
        assertTrue(waitFor { texts(filter.findViewById(R.id.spinner_property_type)) == listOf("Select All") })
        rowWith(cities, "Doha")!!.findViewById<View>(R.id.closeIconCity).performClick()
        filter.findViewById<View>(R.id.txtSearch).performClick()
        // peekNextStartedActivity leaves the intent queued, so follow can still take it once the
        // search has started it.
        assertTrue(waitFor { shadowOf(filter).peekNextStartedActivity() != null })
        val edited = follow(filter)
        assertTrue(waitFor { shows(edited, "10 Results") })

        val rows = edited.findViewById<RecyclerView>(R.id.rv_rentList)
        val ids = { (rows.adapter as RentListAdapter).rentListItem!!.map { it.propertyID } }
        scrollToEnd(rows)
        // The wait's result is unchecked. A page that never arrives makes the comparison below
        // fail.
        waitFor { ids().size > 10 }
        // The expected second page comes from the same query straight to the backend: category 1,
        // sorted by lowest price, from offset 10, 10 items. The ids past the first 10 must match
        // it.
        val page2 = JsonParser().parse(server.post("filter-list", "categoryId" to 1, "sort" to "pricelow",
            "fromm" to 10, "count" to 10)).asJsonObject.getAsJsonArray("data")
        assertEquals(page2.map { it.asJsonObject.get("property_id").asInt }, ids().drop(10))
    }

    // ---- helpers ----

    /** Saves "Doha flats" (Rent apartments in Doha) for [userId] and opens its results from the Saved tab. */
    private fun openDohaFlats(userId: Int): Activity =
        openSaved(userId, "Doha flats", "1 Results", "categoryId" to 1, "propertyType" to 11, "city_id" to "1",
            "priceFrom" to 5000, "priceTo" to 20000, "properySizefrom" to 50, "properySizeto" to 400)

    /** Saves the search [params] as [name] for [userId] and opens its results, showing [count], from the Saved tab. */
    private fun openSaved(userId: Int, name: String, count: String, vararg params: Pair<String, Any>): Activity {
        // The extra params are spread after the user id and name, so they become top-level fields
        // of the post.
        server.post("add-saved", "userId" to userId, "save_name" to name, *params)
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.saved_list
        val list = main.findViewById<RecyclerView>(R.id.rv_savedlist)
        assertTrue(waitFor { rowWith(list, name) != null })
        tap(main, rowWith(list, name)!!)
        val results = follow(main)
        assertTrue(waitFor { shows(results, count) })
        return results
    }

    /** Opens the filter page of saved-search [results] once its type spinner is filled. */
    private fun openFilter(results: Activity): Activity {
        results.findViewById<View>(R.id.txt_filter).performClick()
        val filter = follow(results)
        assertTrue(waitFor { filter.findViewById<Spinner>(R.id.spinner_property_type).count > 1 })
        return filter
    }

    /**
     * Searches from [filter], saves the new results with Update, whose dialog holds the saved
     * name, and returns the saved search's params.
     */
    private fun searchAndUpdate(filter: Activity, userId: Int): JsonObject {
        // The current name is read before searching, so the Update dialog can be checked to hold
        // it.
        val name = server.backend.savedSearches(userId).single().get("save_name").asString
        filter.findViewById<View>(R.id.txtSearch).performClick()
        assertTrue(waitFor { shadowOf(filter).peekNextStartedActivity() != null })
        val changed = follow(filter)
        assertTrue(waitFor { shows(changed, "Results") })
        changed.findViewById<View>(R.id.txt_save).performClick()
        val dialog = latestDialog()
        assertEquals(name, dialog.findViewById<EditText>(R.id.edt_enter_search).text.toString())
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitFor { !dialog.isShowing })
        // single() also proves that Update rewrote the saved search and did not add another.
        return server.backend.savedSearches(userId).single().getAsJsonObject("search_params")
    }

    private fun latestDialog(): Dialog {
        // The dialog is captured at once. The result of the wait below is ignored, and callers
        // check isShowing themselves where it matters.
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { dialog.isShowing }
        return dialog
    }

    private fun centre(view: View): Pair<Float, Float> {
        val at = IntArray(2)
        // Coordinates are taken relative to the window, the same space that decor-view dispatch
        // uses.
        view.getLocationInWindow(at)
        return at[0] + view.width / 2f to at[1] + view.height / 2f
    }

    private fun touch(activity: Activity, action: Int, x: Float, y: Float, downTime: Long) {
        // Every event of one gesture shares the down time, so the views treat them as a single
        // stream.
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun tap(activity: Activity, view: View) {
        val (x, y) = centre(view)
        val down = SystemClock.uptimeMillis()
        touch(activity, MotionEvent.ACTION_DOWN, x, y, down)
        touch(activity, MotionEvent.ACTION_UP, x, y, down)
        waitFor { true }
    }

    private fun swipeLeft(activity: Activity, view: View) {
        val (x, y) = centre(view)
        val down = SystemClock.uptimeMillis()
        touch(activity, MotionEvent.ACTION_DOWN, x, y, down)
        // Six moves of 40 pixels to the left, then the up 240 pixels left of the start, at the
        // last move's point.
        for (step in 1..6) touch(activity, MotionEvent.ACTION_MOVE, x - step * 40f, y, down)
        touch(activity, MotionEvent.ACTION_UP, x - 240f, y, down)
        waitFor { true }
    }
}
