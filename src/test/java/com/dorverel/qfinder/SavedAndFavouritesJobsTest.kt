package com.dorverel.qfinder

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.RentListAdapter
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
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
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.edt_enter_search).setText("Villas to rent")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitFor { !dialog.isShowing })
        assertTrue(waitFor { shows(results, "Search saved as Villas to rent") })
        val saved = server.backend.savedSearches(userId).single()
        assertEquals("Villas to rent", saved.get("save_name").asString)
        assertEquals("1", saved.getAsJsonObject("search_params").get("categoryId").asString)
        assertEquals("12", saved.getAsJsonObject("search_params").get("propertyType").asString)
    }

    @Test
    fun citySearchAsksASignedOutUserToLogInThenSavesTheChosenCities() {
        val home = open(Intent(app, MainActivity::class.java))
        home.findViewById<View>(R.id.search).performClick()
        val search = follow(home)
        assertTrue(waitFor { shows(search, "Results") })

        search.findViewById<View>(R.id.txt_save_search).performClick()
        assertEquals("Please Login To Continue", ShadowToast.getTextOfLatestToast())
        assertEquals(DetailActivity.Pages.ON_BOARDING,
            shadowOf(search).nextStartedActivity.getSerializableExtra("fragmentName"))

        val userId = server.signIn()
        search.findViewById<View>(R.id.linearLayout_search).performClick()
        val cities = latestDialog()
        val list = cities.findViewById<RecyclerView>(R.id.selectLocationRecyclerView)
        assertTrue(waitFor { list.childCount > 0 })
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
        assertEquals("[4]", saved.getAsJsonObject("search_params").get("city_id").toString())
    }

    @Test
    fun savedTabListsOpensAndDeletesSavedSearches() {
        val userId = server.signIn()
        server.post("add-saved", "userId" to userId, "save_name" to "Doha flats", "categoryId" to 1,
            "propertyType" to 11, "city_id" to "1")
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.saved_list
        val list = main.findViewById<RecyclerView>(R.id.rv_savedlist)
        assertTrue(waitFor { rowWith(list, "Doha flats") != null })
        val row = rowWith(list, "Doha flats")!!
        assertTrue(texts(row).containsAll(listOf("Rent", "Apartment", "[Doha]")))

        tap(main, row)
        val results = follow(main)
        assertTrue(waitFor { shows(results, "3 BR Apartment in West Bay") })
        assertEquals("Update", texts(results.findViewById(R.id.txt_save)).single())

        // The tab loads its list on creation and again on resume, each time with a new adapter:
        // take the row as it is shown now.
        val shown = rowWith(list, "Doha flats")!!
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
        assertTrue(waitFor { shows(results, "Saved search updated") })

        // Filter -> 3 bedrooms -> Search -> Update -> the dialog, holding the saved name.
        results.findViewById<View>(R.id.txt_filter).performClick()
        val filter = follow(results)
        val rooms = filter.findViewById<RecyclerView>(R.id.recycleViewRooms)
        assertTrue(waitFor { rowWith(rooms, "3") != null })
        assertEquals(listOf("Apartment"), texts(filter.findViewById(R.id.spinner_property_type)))
        rowWith(rooms, "3")!!.performClick()
        filter.findViewById<View>(R.id.txtSearch).performClick()
        assertTrue(waitFor { shadowOf(filter).peekNextStartedActivity() != null })
        val changed = follow(filter)
        assertTrue(waitFor { shows(changed, "Results") })
        changed.findViewById<View>(R.id.txt_save).performClick()
        val dialog = latestDialog()
        assertEquals("Doha flats", dialog.findViewById<EditText>(R.id.edt_enter_search).text.toString())
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(waitFor { !dialog.isShowing })

        val saved = server.backend.savedSearches(userId).single()
        assertEquals("Doha flats", saved.get("save_name").asString)
        val params = saved.getAsJsonObject("search_params")
        assertEquals("[4]", params.get("rooms").toString())
        // The saved type, price and area go out unchanged with the new rooms.
        assertEquals(listOf("11", "5000", "20000", "50", "400"),
            listOf("propertyType", "priceFrom", "priceTo", "properySizefrom", "properySizeto").map { params.get(it).asString })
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
        assertTrue(waitFor { shadowOf(filter).peekNextStartedActivity() != null })
        val edited = follow(filter)
        assertTrue(waitFor { shows(edited, "10 Results") })

        val rows = edited.findViewById<RecyclerView>(R.id.rv_rentList)
        val ids = { (rows.adapter as RentListAdapter).rentListItem!!.map { it.propertyID } }
        scrollToEnd(rows)
        waitFor { ids().size > 10 }
        val page2 = JsonParser().parse(server.post("filter-list", "categoryId" to 1, "sort" to "pricelow",
            "fromm" to 10, "count" to 10)).asJsonObject.getAsJsonArray("data")
        assertEquals(page2.map { it.asJsonObject.get("property_id").asInt }, ids().drop(10))
    }

    // ---- helpers ----

    /** Saves "Doha flats" (Rent apartments in Doha) for [userId] and opens its results from the Saved tab. */
    private fun openDohaFlats(userId: Int): Activity {
        server.post("add-saved", "userId" to userId, "save_name" to "Doha flats", "categoryId" to 1,
            "propertyType" to 11, "city_id" to "1", "priceFrom" to 5000, "priceTo" to 20000,
            "properySizefrom" to 50, "properySizeto" to 400)
        val main = open(Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.saved_list
        val list = main.findViewById<RecyclerView>(R.id.rv_savedlist)
        assertTrue(waitFor { rowWith(list, "Doha flats") != null })
        tap(main, rowWith(list, "Doha flats")!!)
        val results = follow(main)
        assertTrue(waitFor { shows(results, "1 Results") })
        return results
    }

    private fun latestDialog(): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { dialog.isShowing }
        return dialog
    }

    private fun centre(view: View): Pair<Float, Float> {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return at[0] + view.width / 2f to at[1] + view.height / 2f
    }

    private fun touch(activity: Activity, action: Int, x: Float, y: Float, downTime: Long) {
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
        for (step in 1..6) touch(activity, MotionEvent.ACTION_MOVE, x - step * 40f, y, down)
        touch(activity, MotionEvent.ACTION_UP, x - 240f, y, down)
        waitFor { true }
    }
}
