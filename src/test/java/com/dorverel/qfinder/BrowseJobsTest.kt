/*
 * Drives MainActivity and the screens it opens under Robolectric against the BackendRule server,
 * and checks the rows, counts and order each screen shows against what the same server replies to
 * a direct post through reply(). Each test starts MainActivity with start(), taps views, follows
 * the activity that was started, and lets the main looper run before asserting. The expected ids
 * come from reply() with the request fields the screen should send. FilterFragment's static
 * bedroom and bathroom picks are cleared before every test because they outlive an activity. The
 * helpers at the end find a row by its shown text, scroll to it, and tap either the text view or
 * the row.
 */
package com.dorverel.qfinder

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.RecentSearchesAdapter
import com.dorverel.qfinder.adapter.RecommendedListAdapter
import com.dorverel.qfinder.adapter.RentListAdapter
import com.dorverel.qfinder.fragment.filter.FilterFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Issue 10, browsing jobs from MainActivity against the backend stand-in: home lists, the category
 * drawer, city search, filter, sort and the map of results.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {
    /**
     * The rule supplies post(), which reply() uses, and signIn() and backend, which the map test
     * uses for viewed properties and saved searches.
     */
    @get:Rule val rule = BackendRule()

    /** The filter's bedroom and bathroom picks live in static lists; a new app process starts without. */
    @Before
    fun freshProcess() {
        // filterFromResultsPageSearchesItsChoicesAndResetClearsThem expects an empty bedroom list
        // after reset. Picks left over from an earlier test would also change the rooms sent by a
        // filter search.
        FilterFragment.selectedBedRoomIds.clear()
        FilterFragment.selectedBathRoomIds.clear()
    }

    /**
     * The qualifier fixes a 360 by 640 dp screen, so the height check on the recent list has a
     * known size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun homeLoadsBannersAndBothListsPagesThemAndOpensItsLinks() {
        val main = start()
        val recent = main.findViewById<RecyclerView>(R.id.recycleViewRecentSearches)
        val recommended = main.findViewById<RecyclerView>(R.id.recommendsRecyclerView)
        // These are lambdas, not values, so each call reads the adapter's current list and the
        // later waits see pages as they are appended.
        val recentIds = { (recent.adapter as RecentSearchesAdapter).rescentsearchListItem!!.map { it!!.propertyId } }
        val recommendedIds = { (recommended.adapter as RecommendedListAdapter).recommendedListItem!!.map { it.propertyId } }
        // The first page of each list holds six items, as the take(6) checks below expect.
        idleMainUntil { recentIds().isNotEmpty() && recommendedIds().isNotEmpty() }
        // The banner indicator is a single TextView with one character per banner, so a reply with
        // 3 banners needs a 3-character indicator.
        val banners = reply("recent-property").getAsJsonArray("bannerList").size()
        assertEquals(banners, texts(main.findViewById(R.id.banner_slider_indicator)).single().length)
        // A count of 100 fetches each whole list in one reply, so the paged lists can be compared
        // with its first 6 and first 12 ids.
        val allRecent = ids(reply("recent-property", "count" to 100))
        val allRecommended = ids(reply("top-property-refresh", "count" to 100))
        assertEquals(allRecent.take(6), recentIds())
        assertEquals(allRecommended.take(6), recommendedIds())
        // At least two rows must fit inside the list's height. On failure, the message prints each
        // row's bottom edge next to the height.
        assertTrue("${(0 until recent.childCount).map { recent.getChildAt(it).bottom }} rows in ${recent.height}px", waitFor { recent.childCount >= 2 && recent.getChildAt(1).bottom <= recent.height })

        // The recommended list scrolls sideways, so it is scrolled along its horizontal axis.
        // Reaching the end of each list loads its second page of six.
        scrollToEnd(recent)
        scrollToEnd(recommended, vertical = false)
        idleMainUntil { recentIds().size > 6 && recommendedIds().size > 6 }
        assertEquals(allRecent.take(12), recentIds())
        assertEquals(allRecommended.take(12), recommendedIds())
        // Recycled rows show the " / period" suffix of their own property only.
        for (row in (0 until recent.childCount).map { recent.getChildAt(it) }) {
            // The adapter position maps a recycled row back to its own item. An empty varient
            // gives no suffix, and a varient of "month" would give " / month".
            val period = (recent.adapter as RecentSearchesAdapter).rescentsearchListItem!![recent.getChildAdapterPosition(row)]!!.varient
            assertEquals(if (period == "") "" else " / $period", row.findViewById<TextView>(R.id.txt_rupee_room).text.toString())
        }

        // Tapping the Home tab again reloads both lists from their first page.
        main.findViewById<View>(R.id.home).performClick()
        // The reload replaces both lists instead of appending, so each holds exactly six again.
        // The next scroll must fetch page two, not page three.
        idleMainUntil { recentIds().size == 6 && recommendedIds().size == 6 }
        scrollToEnd(recent)
        idleMainUntil { recentIds().size > 6 }
        assertEquals(allRecent.take(12), recentIds())

        main.findViewById<View>(R.id.seeallRecommended).performClick()
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast())
        main.findViewById<View>(R.id.img_notification).performClick()
        // The bell and the search button both start DetailActivity, with the page to show in the
        // fragmentName extra.
        assertEquals(DetailActivity.Pages.NOTIFICATION, shadowOf(main).nextStartedActivity.getSerializableExtra("fragmentName"))
        main.findViewById<View>(R.id.search).performClick()
        assertEquals(DetailActivity.Pages.SEARCH_LIST, shadowOf(main).nextStartedActivity.getSerializableExtra("fragmentName"))
    }

    @Test
    fun drawerCategoryAndSubCategoryOpenTheirResults() {
        val main = start()
        val drawer = openDrawer(main)
        // Drawer texts can include blank entries, which are dropped. The three categories must
        // appear in this order.
        assertEquals(listOf("Rent", "Sale", "Commercial"), texts(drawer).filter { it.isNotBlank() })

        val sale = openFromDrawer(main, drawer, "Sale")
        assertEquals("Sale", text(sale, R.id.txt_title))
        assertEquals("12 Results", text(sale, R.id.txt_results))
        // The first results page holds ten rows, so it is compared with a reply asked for a count
        // of 10, while the header shows the total of 12.
        assertEquals(ids(reply("filter-list", "categoryId" to 2, "count" to 10)), rows(sale).map { it.propertyID })

        // Tapping the Rent header expands its subcategory list. settle() lets that list lay out
        // before the Villa row inside it is looked up.
        row(drawer, "Rent").findViewById<View>(R.id.category_name_layout).performClick()
        settle()
        val villas = openFromDrawer(main, row(drawer, "Rent").findViewById(R.id.sideDrawer_rv_subcategory), "Villa")
        assertEquals("4 Results", text(villas, R.id.txt_results))
        // All 4 Villa matches are on the first page, so the whole reply is compared.
        assertEquals(ids(reply("filter-list", "categoryId" to 1, "propertyType" to 12)), rows(villas).map { it.propertyID })
    }

    @Test
    fun citySearchPicksCitiesInItsDialogAndShowsTheirProperties() {
        val search = openCitySearch()
        // Before any city is picked, the header counts all 36 properties.
        assertEquals("36 Results", text(search, R.id.txt_results))
        search.findViewById<View>(R.id.linearLayout_search).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val cities = dialog.findViewById<RecyclerView>(R.id.selectLocationRecyclerView)
        // Typing "lus" narrows the dialog's list to Lusail alone. Clearing the text brings every
        // city back, so Doha can be tapped while Lusail stays picked.
        dialog.findViewById<EditText>(R.id.edt_search_location).setText("lus")
        settle()
        assertEquals(listOf("Lusail"), texts(cities))
        clickText(cities, "Lusail")
        dialog.findViewById<EditText>(R.id.edt_search_location).setText("")
        settle()
        clickText(cities, "Doha")
        dialog.findViewById<View>(R.id.txt_done).performClick()
        val list = search.findViewById<RecyclerView>(R.id.rv_searchList)
        // 13 is the number of properties in the two picked cities together, which the header check
        // below confirms.
        idleMainUntil { rows(list).size == 13 }

        // The stored selection keeps cities in tap order, Lusail then Doha. The reply below is
        // asked with the ids as [1,4], and the result list must still match it.
        assertEquals("[4,1]", prefs().selectionLocationId)
        assertEquals("13 Results", text(search, R.id.txt_results))
        assertEquals(ids(reply("filter-list", "city_id" to "[1,4]")), rows(list).map { it.propertyID })
    }

    @Test
    fun filterFromCitySearchShowsItsChoicesAndPagesTheMatches() {
        val filter = openFilterFromCitySearch()
        val categories = filter.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // Each listed choice must appear somewhere in the filter window's texts before any choice
        // is tapped.
        val shown = texts(filter.window.decorView)
        for (choice in listOf("Rent", "Sale", "Commercial", "Apartment", "Penthouse", "Studio", "5+", "4+", "Semi Furnished"))
            assertTrue(choice, choice in shown)
        // Commercial has no bedrooms; Sale has them, and its own area range (its land is larger
        // than any Rent property).
        clickText(categories, "Commercial")
        assertEquals(View.GONE, filter.findViewById<View>(R.id.rooms_txt).visibility)
        clickText(categories, "Sale")
        assertEquals(View.VISIBLE, filter.findViewById<View>(R.id.rooms_txt).visibility)

        // Search starts the results activity. peekNextStartedActivity only looks, leaving the
        // intent queued for follow() to take.
        filter.findViewById<View>(R.id.txtSearch).performClick()
        idleMainUntil { shadowOf(filter).peekNextStartedActivity() != null }
        val results = follow(filter)
        val list = results.findViewById<RecyclerView>(R.id.rv_searchList)
        idleMainUntil { rows(list).isNotEmpty() }
        // Sale has 12 matches. The first page shows before the scroll, and scrolling to the end
        // loads the rest.
        assertEquals("12 Results", text(results, R.id.txt_results))
        scrollToEnd(list)
        idleMainUntil { rows(list).size == 12 }
        // A search from the filter carries the sort key pricelow although no sort was picked, so
        // the expected ids come from a pricelow reply.
        assertEquals(ids(reply("filter-list", "categoryId" to 2, "sort" to "pricelow")), rows(list).map { it.propertyID })
    }

    @Test
    fun filterFromResultsPageSearchesItsChoicesAndResetClearsThem() {
        val rent = openFromDrawer(start(), null, "Rent")
        rent.findViewById<View>(R.id.txt_filter).performClick()
        val filter = follow(rent)
        val rooms = filter.findViewById<RecyclerView>(R.id.recycleViewRooms)
        // The room choices load asynchronously. The wait and settle() let them lay out before "3"
        // is tapped.
        idleMainUntil { (rooms.adapter?.itemCount ?: 0) > 0 }
        settle()
        clickText(rooms, "3")
        filter.findViewById<View>(R.id.txtSearch).performClick()
        idleMainUntil { shadowOf(filter).peekNextStartedActivity() != null }
        val three = follow(filter)
        idleMainUntil { rows(three).isNotEmpty() }
        // The choice labelled 3 is sent as rooms [4], so the reply is asked with that value.
        assertEquals(ids(reply("filter-list", "categoryId" to 1, "rooms" to "[4]", "sort" to "pricelow")), rows(three).map { it.propertyID })

        // Reset is tapped on the filter activity left under the results, after which its room list
        // reloads.
        filter.findViewById<View>(R.id.txt_reset).performClick()
        idleMainUntil { (rooms.adapter?.itemCount ?: 0) > 0 }
        settle()
        // Reset empties FilterFragment's static bedroom list, so the next search sends no rooms
        // and Rent shows all 16 results.
        assertEquals(emptyList<Int>(), FilterFragment.selectedBedRoomIds)
        filter.findViewById<View>(R.id.txtSearch).performClick()
        idleMainUntil { shadowOf(filter).peekNextStartedActivity() != null }
        val all = follow(filter)
        idleMainUntil { rows(all).isNotEmpty() }
        assertEquals("16 Results", text(all, R.id.txt_results))
        all.findViewById<View>(R.id.txt_sort).performClick()
        // The sort menu is a popup whose ListView is found by walking its content view. Position 0
        // is the pricelow order, as the pairs in the next test show.
        listView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!.performItemClick(null, 0, 0)
        val low = ids(reply("filter-list", "categoryId" to 1, "sort" to "pricelow", "count" to 100))
        // The rows are compared with the full pricelow reply for count 100, not with its first
        // ten.
        idleMainUntil { rows(all).map { it.propertyID } == low }
        assertEquals(low, rows(all).map { it.propertyID })
    }

    @Test
    fun sortMenuReordersTheResultsAndKeepsTheOrderForTheNextPage() {
        val results = openFromDrawer(start(), null, "Rent")
        // Each pair is a menu position and the sort key the backend should receive. pricelow comes
        // last, picked from a list already sorted another way, so its order differs from the one
        // shown.
        for ((item, key) in listOf(1 to "pricehigh", 2 to "newest", 3 to "popularity", 0 to "pricelow")) {
            results.findViewById<View>(R.id.txt_sort).performClick()
            val menu = listView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
            menu.performItemClick(null, item, item.toLong())
            val expected = ids(reply("filter-list", "categoryId" to 1, "sort" to key))
            // After a new sort only the first page of ten shows, so it is compared with the first
            // ten ids of the sorted reply.
            idleMainUntil { rows(results).map { it.propertyID } == expected.take(10) }
            assertEquals(key, expected.take(10), rows(results).map { it.propertyID })
            if (key == "pricehigh") {
                // The next page must keep the pricehigh order: after scrolling, all 16 rows must
                // equal the full pricehigh reply.
                scrollToEnd(results.findViewById(R.id.rv_rentList))
                idleMainUntil { rows(results).size == 16 }
                assertEquals(expected, rows(results).map { it.propertyID })
            }
        }
    }

    @Test
    fun mapShowsTheResultsAsMarkers_picksCities_showsATappedMarkersPropertyAndSaves() {
        val search = openCitySearch()
        // The stored selection is set after the search page opens, so the map opened next is
        // expected to show only the [4] results.
        prefs().selectionLocationId = "[4]"
        search.findViewById<View>(R.id.img_map_icon).performClick()
        val map = follow(search)
        val lusail = ids(reply("filter-list", "city_id" to "[4]")).sorted()
        // Marker ids are compared sorted, because the order of the map's children says nothing
        // about the reply's order.
        idleMainUntil { markers(map) == lusail }
        assertEquals(lusail, markers(map))

        map.findViewById<View>(R.id.linearLayout_search).performClick()
        idleMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val cities = ShadowDialog.getLatestDialog()
        clickText(cities.findViewById(R.id.selectLocationRecyclerView), "Doha")
        cities.findViewById<View>(R.id.txt_done).performClick()
        val doha = ids(reply("filter-list", "city_id" to "[1]")).sorted()
        idleMainUntil { markers(map) == doha }
        assertEquals(doha, markers(map))
        // Picking a city in the map's dialog replaces the stored selection instead of adding to
        // it.
        assertEquals("[1]", prefs().selectionLocationId)

        map.findViewById<View>(R.id.txt_filter).performClick()
        val filter = follow(map)
        val categories = filter.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // All three categories must be loaded before Commercial is tapped.
        idleMainUntil { (categories.adapter?.itemCount ?: 0) == 3 }
        settle()
        clickText(categories, "Commercial")
        filter.findViewById<View>(R.id.txtSearch).performClick()
        idleMainUntil { shadowOf(filter).peekNextStartedActivity() != null }
        val commercial = follow(filter)
        // A search from a filter opened over the map leads to FilterLocationActivity, a map page,
        // not to a results list.
        assertTrue(commercial is FilterLocationActivity)
        val matches = reply("filter-list", "categoryId" to 3, "sort" to "pricelow")
        idleMainUntil { markers(commercial) == ids(matches).sorted() }
        assertEquals(ids(matches).sorted(), markers(commercial))

        commercial.findViewById<View>(R.id.txt_save_search).performClick()
        // Saving a search needs a signed-in user. The same button is tapped again after signIn().
        assertEquals("Please Login To Continue", ShadowToast.getTextOfLatestToast())
        val userId = rule.signIn()
        val first = matches.getAsJsonArray("data")[0].asJsonObject
        val id = first.get("property_id").asInt
        // The first match's marker is found by its label: the marker prefix followed by the
        // property id.
        find(commercial.findViewById(R.id.map), "\u25BC $id")!!.performClick()
        val card = commercial.findViewById<View>(R.id.ll_property)
        idleMainUntil { card.visibility == View.VISIBLE }
        assertEquals(listOf(first.get("name").asString, first.get("currency").asString + " " + first.get("amounts").asString,
            first.get("address").asString, "View details"), texts(card))
        // Tapping the marker records one view of that property for the signed-in user on the
        // backend.
        assertEquals(listOf(id), rule.backend.viewed(userId))
        commercial.findViewById<View>(R.id.txt_view_details).performClick()
        val details = nextStarted(commercial)
        // The started intent names PropertyDetailsFragment as its component and carries the id in
        // property_id.
        assertEquals(PropertyDetailsFragment::class.java.name, details.component!!.className)
        assertEquals(id, details.getIntExtra("property_id", 0))

        commercial.findViewById<View>(R.id.txt_save_search).performClick()
        val save = ShadowDialog.getLatestDialog()
        save.findViewById<EditText>(R.id.edt_enter_search).setText("Commercial")
        save.findViewById<View>(R.id.btn_submit).performClick()
        idleMainUntil { !save.isShowing }
        val saved = rule.backend.savedSearches(userId).single()
        assertEquals("Commercial", saved.get("save_name").asString)
        // The saved search keeps the filter's request fields, so categoryId is 3, stored as a
        // string.
        assertEquals("3", saved.getAsJsonObject("search_params").get("categoryId").asString)
    }

    @Test
    fun resultsRowWithoutAPostedDateStillShows() {
        val sale = openFromDrawer(start(), null, "Sale")
        val list = sale.findViewById<RecyclerView>(R.id.rv_rentList)
        // The item in the adapter's own list is replaced by a copy without postedDate and then
        // rebound, so the row must bind without a date.
        rows(list)[0] = rows(list)[0].copy(postedDate = null)
        list.adapter!!.notifyItemChanged(0)
        settle()
        // text() reads the first txt_property_name in the activity's views, expected to be row
        // 0's.
        assertEquals(rows(list)[0].name, text(sale, R.id.txt_property_name))
    }

    @Test
    fun filterFromCitySearchWithNoMatchesShowsTheNoResultsPanel() {
        val filter = openFilterFromCitySearch()
        val categories = filter.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        clickText(categories, "Sale")
        clickText(filter.findViewById(R.id.recycleViewRooms), "2")
        // Checked directly first, so the empty panel is known to come from an empty reply: Sale
        // with room choice 2, sent as [3], has no matches.
        assertEquals(0, reply("filter-list", "categoryId" to 2, "rooms" to "[3]").get("count").asInt)
        filter.findViewById<View>(R.id.txtSearch).performClick()
        idleMainUntil { shadowOf(filter).peekNextStartedActivity() != null }
        val results = follow(filter)
        idleMainUntil { text(results, R.id.txt_results) == "No Results" }
        assertEquals("No Results", text(results, R.id.txt_results))
        // On failure, the message lists every text shown.
        assertTrue(texts(results.window.decorView).toString(), shows(results, "No properties found"))
    }

    // ---- helpers ----

    /** The filter page opened from the city search, with its categories loaded. */
    private fun openFilterFromCitySearch(): Activity {
        val search = openCitySearch()
        search.findViewById<View>(R.id.txt_filter).performClick()
        val filter = follow(search)
        // The three category rows must be loaded before callers tap them.
        idleMainUntil { (filter.findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter?.itemCount ?: 0) == 3 }
        settle()
        return filter
    }

    /**
     * Each call builds a new MainActivity from an explicit intent and takes it through setup() to
     * a resumed, visible state.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()

    private fun openCitySearch(): Activity {
        val main = start()
        main.findViewById<View>(R.id.search).performClick()
        val search = follow(main)
        // The search page counts as ready once its first rows are in and waitForCities returns
        // true.
        idleMainUntil { rows(search.findViewById(R.id.rv_searchList)).isNotEmpty() }
        assertTrue(waitForCities(search))
        return search
    }

    private fun openDrawer(main: MainActivity): RecyclerView {
        // The home side-nav button opens the drawer, whose category rows load asynchronously.
        main.findViewById<View>(R.id.side_nav_home).performClick()
        val drawer = main.findViewById<RecyclerView>(R.id.sideDrawerRecyclerview)
        idleMainUntil { (drawer.adapter?.itemCount ?: 0) > 0 }
        settle()
        return drawer
    }

    /** Taps [name] in the drawer's [list] (the category list if null) and opens the results page. */
    private fun openFromDrawer(main: MainActivity, list: RecyclerView?, name: String): Activity {
        // With a null list the drawer is opened first and name is looked up among its categories.
        clickText(list ?: openDrawer(main), name)
        val results = follow(main)
        idleMainUntil { rows(results).isNotEmpty() }
        return results
    }

    /**
     * Five steps of 50 ms each, 250 ms of main-looper time in all, let posted work and short
     * delays run.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * This returns the adapter's own list, so writes through it, as in
     * resultsRowWithoutAPostedDateStillShows, are seen by the adapter.
     */
    private fun rows(list: RecyclerView) = (list.adapter as RentListAdapter).rentListItem!!

    private fun rows(results: Activity) = rows(results.findViewById<RecyclerView>(R.id.rv_rentList))

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Only texts starting with the marker prefix count. The two prefix characters are dropped and
     * the rest is parsed, so the prefix followed by 42 gives 42.
     */
    private fun markers(map: Activity) =
        texts(map.findViewById(R.id.map)).filter { it.startsWith("\u25BC ") }.map { it.drop(2).toInt() }.sorted()

    /** The item view of [list] showing [text], scrolling to it first. */
    private fun row(list: RecyclerView, text: String): View {
        // A RecyclerView holds view holders only for rows on screen, so each position is scrolled
        // to and settled first. Positions still without a holder are skipped.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            settle()
            val view = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (text in texts(view)) return view
        }
        // The error lists the texts the list currently shows.
        throw AssertionError("no row showing $text in ${texts(list)}")
    }

    /** Taps [text] in [list]: the text view itself where it listens, else its row. */
    private fun clickText(list: RecyclerView, text: String) {
        val row = row(list, text)
        val view = find(row, text)
        // Some rows listen on their text view and others on the whole row, so the text view is
        // clicked only when it has a listener.
        if (view != null && view.hasOnClickListeners()) view.performClick() else row.performClick()
        settle()
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals text, or null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The same depth-first walk, looking for the first ListView. It is used to reach the sort
     * popup's menu.
     */
    private fun listView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Posts path with the given fields straight to the test server and parses the reply, so
     * expectations come from the same server the app talks to.
     */
    private fun reply(path: String, vararg fields: Pair<String, Any>): JsonObject =
        JsonParser().parse(rule.post(path, *fields)).asJsonObject

    /**
     * The property_id of each item in the reply's data array, kept in reply order.
     */
    private fun ids(reply: JsonObject) = reply.getAsJsonArray("data").map { it.asJsonObject.get("property_id").asInt }
}
