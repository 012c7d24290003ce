/*
 * Runs the home screen: a paged list of recent properties, a horizontally paged list of
 * recommended properties, a banner slider and a side drawer of categories. The fragment is the
 * view for HomePresenter. It sends requests through the presenter, and the presenter answers by
 * calling the on...Success, onError and loader methods here. Each list keeps its own offset, which
 * starts at 0 and rises by 6 on every successful page. A scroll listener asks for the next page
 * once the list can no longer scroll forward. A liked or unliked item is sent to the presenter,
 * and on success the favourites are fetched again and the item's isfavourite flag is set in both
 * lists.
 */
package com.dorverel.qfinder.fragment.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.adapter.RecentSearchesAdapter
import com.dorverel.qfinder.adapter.RecommendedListAdapter
import com.dorverel.qfinder.adapter.SideDrawerAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.propertydetails.PropertyDetailsFragment
import com.dorverel.qfinder.model.HomeResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.dorverel.qfinder.model.BannerListItem
import com.dorverel.qfinder.model.api.recent_property.RecentPropertyItem
import com.dorverel.qfinder.model.api.recent_property.RecentPropertyResponse
import com.dorverel.qfinder.model.api.side_drawer.DataItem
import com.dorverel.qfinder.model.api.top_property_refresh.RecommendListItem
import com.dorverel.qfinder.model.api.top_property_refresh.TopPropertyRefresh
import com.dorverel.qfinder.model.input.RecentPropertyInput
import com.dorverel.qfinder.model.input.RecommentPropertyInput
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.google.android.material.navigation.NavigationView

import lucifer.org.snackbartest.Icon

/**
 * Implements several listener interfaces so adapters, the drawer, the navigation view and the
 * slider can call back into this one object. Some slider and page callbacks are left empty.
 */
class HomeFragment : MvpFragment<HomePresenter>(), HomeView,NavigationView.OnNavigationItemSelectedListener, RecommendedListInterface,
    BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener,SideDrawerInterface,RecentSearchInterface {

    /**
     * Set in onCreateView; init reads every view through it with !!, so init must only run after
     * inflation.
     */
    private var rootView: View? = null
    var FavList:List<FavouriteListItem> = ArrayList()
    /**
     * Starts as an empty ArrayList, which lets the cast to ArrayList in init succeed when the
     * adapter is built.
     */
    var recentPropList:List<RecentPropertyItem> = ArrayList()
    var recomentPropList:List<RecommendListItem> = ArrayList()
    lateinit var recommendedListAdapter: RecommendedListAdapter
    lateinit var recentSearchesAdapter: RecentSearchesAdapter
    lateinit var recycleViewRecentSearches: RecyclerView
    lateinit var recommendsRecyclerView: RecyclerView
    lateinit var imgSaved: ImageView
    lateinit var imgNotification: ImageView
    lateinit var seeallRecommended: LinearLayout
    lateinit var drawerLayout: DrawerLayout
    lateinit var nav_view: NavigationView
    lateinit var side_nav_home: ImageView
    lateinit var search: ImageView
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var banner_slider: SliderLayout
    lateinit var banner_slider_indicator: PagerIndicator
    var expandView = false
    lateinit var ll_no_recent_searches: LinearLayout
    lateinit var ll_no_recommended_list: LinearLayout

    //side drawer
    lateinit var sideDrawerRecyclerview: RecyclerView
    lateinit var sideDrawerAdapter: SideDrawerAdapter
    lateinit var category_name_layout: LinearLayout
    lateinit var category_name :TextView
    /**
     * -1 until a drawer category is chosen; clickedCategorySideDrawer stores the chosen id here.
     */
    var category_id=-1
    private var From=""
    var fromSideDrawer=false
    /**
     * Offset of the next recent page: 0 after a reset, then 6, 12 and so on after each success,
     * and -1 once the server reports the end.
     */
    private var recentFrom=0
    private var recommendedFrom=0;
    /**
     * Replaced by the ids in each recommended response and sent back with the next recommended
     * request; empty on the first request.
     */
    var propertyIds=ArrayList<Int>()

    /**
     * Passes this fragment as the view, so presenter results arrive at the callbacks below.
     */
    override fun createPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, as a fragment must, because the framework attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.home_page, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init has to run before onClick, because onClick sets listeners on lateinit views that
        // only init assigns.
        init()
        onClick()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Binds the views, then starts four requests: side drawer items, the first recent page, the
     * first recommended page and the favourites. Each adapter must exist before its first load,
     * because the load clears the adapter's list before asking the presenter.
     */
    private fun init() {
        ll_no_recent_searches = rootView!!.findViewById(R.id.ll_no_recent_searches)
        ll_no_recommended_list = rootView!!.findViewById(R.id.ll_no_recommended_list)
        recycleViewRecentSearches = rootView!!.findViewById(R.id.recycleViewRecentSearches)
        recommendsRecyclerView = rootView!!.findViewById(R.id.recommendsRecyclerView)
        imgNotification = rootView!!.findViewById(R.id.img_notification)
        seeallRecommended = rootView!!.findViewById(R.id.seeallRecommended)
        drawerLayout = rootView!!.findViewById(R.id.drawer_layout)
        nav_view = rootView!!.findViewById(R.id.nav_view)
        side_nav_home = rootView!!.findViewById(R.id.side_nav_home)
        search = rootView!!.findViewById(R.id.search)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        banner_slider_indicator = rootView!!.findViewById(R.id.banner_slider_indicator)
        banner_slider = rootView!!.findViewById(R.id.banner_slider)
        sideDrawerRecyclerview = rootView!!.findViewById(R.id.sideDrawerRecyclerview)
        // The drawer adapter is not built here; it is created in onSideDrawerSuccess once the
        // items arrive.
        presenter!!.getSideResponse()


        //Recent list
        recentSearchesAdapter = RecentSearchesAdapter(context!!,
            recentPropList as ArrayList<RecentPropertyItem?>, this@HomeFragment)
        recycleViewRecentSearches.adapter = recentSearchesAdapter
        getRecentPropertList()
        //pagination
        recycleViewRecentSearches.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, and the idle check waits
                // until scrolling settles. This way a page is requested once when the user stops
                // at the end, not on every scroll frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recentPropertyResultsLoad()
                }
            }
        }
        )

        //recommented list
        recommendedListAdapter =
            RecommendedListAdapter(context!!,
                recomentPropList as ArrayList<RecommendListItem>, this@HomeFragment)
        val linearLayoutManager =
            LinearLayoutManager(context)
        // Horizontal layout, which is why this list's pagination checks canScrollHorizontally and
        // not the vertical direction.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recommendsRecyclerView.setLayoutManager(linearLayoutManager)
        recommendsRecyclerView.adapter = recommendedListAdapter
        getRecommendPropertyList()
        //pagination
        recommendsRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recomentPropertyResultsLoad()
                }
            }
        }
        )


        //favourite list
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)

    }

    /**
     * Restarts the recent list: the offset is set back to 0 and the adapter list is emptied, so
     * the success handler appends page one to an empty list. The count of 6 matches the step of 6
     * that the success handler adds to the offset.
     */
    fun getRecentPropertList() {
        var recentInput = RecentPropertyInput()
        recentInput.from = 0
        recentFrom = 0
        recentInput.count = 6
        recentInput.userId =
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        //clear list
        recentSearchesAdapter.rescentsearchListItem!!.clear()
        recentSearchesAdapter.notifyDataSetChanged()
        presenter!!.getRecentPropertyList(recentInput)
    }
    /**
     * Restarts the recommended list the same way and sends the current propertyIds with the
     * request.
     */
    fun getRecommendPropertyList() {
        var recomentInput = RecommentPropertyInput()
        recomentInput.from = 0
        recommendedFrom = 0
        recomentInput.count = 6
        recomentInput.userId =
            ObjectFactory.getInstance(context).appPreferenceManager.userId
        recomentInput.ids=propertyIds
        //clear list
        recommendedListAdapter.recommendedListItem!!.clear()
        recommendedListAdapter.notifyDataSetChanged()
        presenter!!.getRecommendedPropertyList(recomentInput)
    }
    //pagination
    private fun recomentPropertyResultsLoad() {
        val input = RecommentPropertyInput()
        input.from = recommendedFrom
        input.count = 6
        input.userId = ObjectFactory.getInstance(context).appPreferenceManager.userId
        input.ids=propertyIds
        presenter!!.getRecommendedPropertyList(input)
    }
    //pagination
    private fun recentPropertyResultsLoad() {
        val input = RecentPropertyInput()
        input.from = recentFrom
        input.count = 6
        input.userId = ObjectFactory.getInstance(context).appPreferenceManager.userId
        presenter!!.getRecentPropertyList(input)
    }
    //from side drawer
    //pagination
    private fun recomentPropertyLoadSideDrawerClick() {
        val input = RecommentPropertyInput()
        input.from = recommendedFrom
        input.count = 6
        input.userId = ObjectFactory.getInstance(context).appPreferenceManager.userId
        input.category_id=category_id
        input.ids=propertyIds
        presenter!!.getRecommendedPropertyList(input)
    }
    //pagination
    private fun recentPropertyLoadSideDrawerClick() {
        val input = RecentPropertyInput()
        input.from = recentFrom
        input.count = 6
        input.userId = ObjectFactory.getInstance(context).appPreferenceManager.userId
        input.category_id=category_id
        presenter!!.getRecentPropertyList(input)
    }

    /**
     * Search and notifications both open DetailActivity, and the page to show is chosen by the
     * "fragmentName" extra.
     */
    private fun onClick() {

        search.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SEARCH_LIST)
            startActivity(intent)
        }

        imgNotification.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.NOTIFICATION)
            startActivity(intent)
        }
        seeallRecommended.setOnClickListener {
            Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
        }

        side_nav_home.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    override fun onError(message: String?) {
    }

    override fun onHomePageDetailSuccess(model: HomeResponse) {
    }
    override fun onSaleListSuccess() {
    }

    /**
     * Closes the drawer on any item; returning true marks the item as handled, so the navigation
     * view shows it as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        rootView!!.findViewById<View>(R.id.drawer_layout).let {
            it as DrawerLayout
            it.closeDrawer(GravityCompat.START)
        }
        return true;
    }

    /**
     * Starts the details screen with the chosen property's id under the "property_id" extra.
     */
    override fun clickedItem(propertyId: Int) {
        var mIntent = Intent(context, PropertyDetailsFragment::class.java)
        mIntent.putExtra("property_id", propertyId)
        startActivity(mIntent)
    }

    /**
     * The result returns through onAddFavouriteSuccess, which updates the flag in both lists.
     */
    override fun likedClick(propertyId: Int) {
        presenter!!.addFavourites(propertyId,ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }
    override fun unLikedClick(propertyId: Int) {
        presenter!!.removeFavourites(propertyId,ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    /**
     * Shows the loading overlay; hideLoader sets it back to GONE. The log lines trace the calls.
     */
    override fun showLoader() {
        Log.d("showlogger", "before  calling homeFragment::showLoader()")
        linearLayoutLoaderView.visibility = View.VISIBLE
        Log.d("showlogger", "after calling homePresenter::showLoader()")
    }

    override fun hideLoader() {
        Log.d("showlogger", "before  calling homeFragment::hideLoader()")
        linearLayoutLoaderView.visibility = View.GONE
        Log.d("showlogger", "after calling homePresenter::hideLoader()")
    }

    override fun onStatusError(message: String?) {
        // message is unwrapped with !!, so a null message throws instead of showing an empty
        // snackbar.
        ActivityUtils.showSnackBarError(context, message!!, Icon.ERROR)
    }

    override fun onSliderClick(slider: BaseSliderView?) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Fetches the favourites again so the favourites fragment gets the new list, then marks every
     * matching row in both lists as "true".
     */
    override fun onAddFavouriteSuccess(message: String?, propertyId: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
        updateFavList(propertyId,"true")
    }

    /**
     * Mirrors onAddFavouriteSuccess and sets the flag to "false".
     */
    override fun onRemoveFavouriteSuccess(message: String?, propertyId: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        presenter!!.getFavouritesList(ObjectFactory.getInstance(context).appPreferenceManager.userId)
        updateFavList(propertyId,"false")
    }

    /**
     * Builds a new drawer adapter and a vertical layout manager on each response, so a repeated
     * response replaces the drawer items instead of adding to them.
     */
    override fun onSideDrawerSuccess(dataItem: List<DataItem>?) {
        sideDrawerAdapter = SideDrawerAdapter(requireContext(),dataItem,this)
        val linearLayoutManager =
            LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        sideDrawerRecyclerview.setLayoutManager(linearLayoutManager)
        sideDrawerRecyclerview.adapter = sideDrawerAdapter
    }
    /**
     * Clears all slides first, so each call replaces the banner set; it is called on every recent
     * page, scroll pages included. bannerList is unwrapped with !!, so a null list throws. Each
     * slide keeps its image address under "extra" in its bundle, and slides change every 3000 ms.
     */
    private fun setBannerImage(bannerList: List<BannerListItem?>?) {
        banner_slider.removeAllSliders()
        for (item in bannerList!!) {
            val sliderView = CustomImageSliderView(context!!)
            sliderView
                .image(item!!.adImageUpload)
                .image(item.adImageUpload)
                .setOnSliderClickListener(this)
//add your extra information
            sliderView.bundle(Bundle())
            sliderView.bundle.putString("extra", item.adImageUpload)
            banner_slider.addSlider(sliderView)
        }
        banner_slider.setCustomIndicator(banner_slider_indicator)
        banner_slider.setDuration(3000)
        banner_slider.addOnPageChangeListener(this)
    }
    /**
     * Expects the host to be a MainActivity whose favouriteFragment is a FavouritesFragment;
     * otherwise the cast to FavouritesFragment fails. The list is stored in FavList and passed on
     * to that fragment.
     */
    override fun onFavouriteListSuccess(favouriteList: List<FavouriteListItem>?) {
        FavList=favouriteList as List<FavouriteListItem>
        val fragment = (activity as MainActivity?)?.favouriteFragment
        (fragment as FavouritesFragment).updateFavList(favouriteList)
        fragment.unFavList
    }
    /**
     * Scans both lists one after the other and sets the flag on every row whose propertyID
     * matches, notifying that row's adapter on each match. For example, id 42 shown in both lists
     * is updated in both, and an id found in neither changes nothing.
     */
    fun updateFavList(propertyId: Int,status:String) {
        // The index from withIndex is used to read the row again through the adapter list; item
        // itself is not used.
        for ((i, item) in recentSearchesAdapter.rescentsearchListItem!!.withIndex()) {
            val sid: Int? = recentSearchesAdapter.rescentsearchListItem!![i]!!.propertyID
            if (propertyId == sid) {
                recentSearchesAdapter.rescentsearchListItem!![i]!!.isfavourite = status
                recentSearchesAdapter.notifyDataSetChanged()
            }
        }
        for ((i, item) in recommendedListAdapter.recommendedListItem!!.withIndex()) {
            val sid: Int? = recommendedListAdapter.recommendedListItem!![i]!!.propertyID
            if (propertyId == sid) {
                recommendedListAdapter.recommendedListItem!![i]!!.isfavourite = status
                recommendedListAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRecentPropertyListSuccess(model: RecentPropertyResponse) {

        // The header text is set only when a response arrives, so it stays as laid out until the
        // first page loads.
        var txt_recent_searches: TextView = requireView().findViewById(R.id.txt_recent_searches)
        txt_recent_searches.text="Recent Searches"
        // A response with from == -1 marks the end of the list. The offset then stays -1 and is
        // sent as is by later scroll loads. Otherwise it moves on by the page size 6, e.g. 0, 6, 12.
        if (model.from != -1) {
            recentFrom += 6
        } else {
            recentFrom = -1
        }
         // The list stays visible once the server has reported the end (recentFrom is -1), even when the
         // last page is empty, so a final empty page does not hide rows that were already loaded.
         if (model.data!!.size > 0 || recentFrom == -1) {
            ll_no_recent_searches.visibility = View.GONE
             recycleViewRecentSearches.visibility = View.VISIBLE
            // Appends to what is already there; only getRecentPropertList empties the list first.
            recentSearchesAdapter.rescentsearchListItem!!.addAll(model.data as ArrayList<RecentPropertyItem>)
            recentSearchesAdapter.notifyDataSetChanged()
        } else {
            ll_no_recent_searches.visibility = View.VISIBLE
             recycleViewRecentSearches.visibility = View.GONE
        }
         // The banner set comes with the recent response, so banners reload with every recent
         // page.
         setBannerImage(model.bannerList)

    }
    override fun onRecomentListSuccess(model: TopPropertyRefresh) {

        // Sets the header text when a response arrives, the same way as the recent list.
        var txt_recommented: TextView = requireView().findViewById(R.id.txt_recommented)
        txt_recommented.text="Recommended for you"

        // Same end-of-list rule as the recent list, applied to the recommended offset recommendedFrom.
        if (model.from != -1) {
            recommendedFrom += 6
        } else {
            recommendedFrom = -1
        }
        // The cast requires the response ids to be an ArrayList at runtime; these ids go out with
        // the next recommended request.
        propertyIds=model.ids as ArrayList<Int>

        if (model.data!!.size > 0 || recommendedFrom == -1) {
            ll_no_recommended_list.visibility = View.GONE
            recommendsRecyclerView.visibility = View.VISIBLE
            // Appends the page to the current rows, the same way as the recent list.
            recommendedListAdapter.recommendedListItem!!.addAll(model.data as ArrayList<RecommendListItem>)
            recommendedListAdapter.notifyDataSetChanged()
        } else {
            ll_no_recommended_list.visibility = View.VISIBLE
            recommendsRecyclerView.visibility = View.GONE
        }
    }
      /**
       * Asks for the home page details; the response goes to onHomePageDetailSuccess.
       */
      fun callHomePageList()
      {
          presenter!!.getHomepageDetails(178, 0, ObjectFactory.getInstance(context).appPreferenceManager.userId)
      }
      /**
       * Opens the rent list for a subcategory. The extras carry the category, the subcategory, the
       * name and a "from" value that marks the side drawer as the source. The drawer is closed
       * after the activity starts.
       */
      override fun clickedItemSideDrawer(
          categoryId: Int?,
          subcategory_id: Int,
          categoryName: String?
      ) {
          val intent = Intent(context, DetailActivity::class.java)
          intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
          intent.putExtra("categoryId", categoryId)
          intent.putExtra("from", HomeFragment.SIDE_DRAWER.SIDE_DRAWER)
          intent.putExtra("category_name", categoryName)
          intent.putExtra("subcategoryid", subcategory_id)
          startActivity(intent)
          if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
              drawerLayout.closeDrawer(GravityCompat.START)
          }

     }
     /**
      * Stores the category id first, which throws if cat_id is null. It then opens the same rent
      * list as clickedItemSideDrawer, without a subcategory extra.
      */
     override fun clickedCategorySideDrawer(cat_id: Int?, cat_name: String?) {
           category_id=cat_id!!

         val intent = Intent(context, DetailActivity::class.java)
         intent.putExtra("fragmentName", DetailActivity.Pages.RENT_LIST)
         intent.putExtra("categoryId", cat_id)
         intent.putExtra("from", SIDE_DRAWER.SIDE_DRAWER)
         intent.putExtra("category_name", cat_name)
         startActivity(intent)
         if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
             drawerLayout.closeDrawer(GravityCompat.START)
         }
      }
      /**
       * Holds a string constant. It is declared with var, so any code can change it.
       */
      object HOMEFRAGMENT {
          var HOMEFRAGMENT = "HomeFragment"
      }
      /**
       * The "from" extra value that the two drawer handlers send.
       */
      object SIDE_DRAWER {
          var SIDE_DRAWER = "SideDrawerFragment"
      }

    /**
     * Handles a click on a recent-list row the same way clickedItem handles a recommended row.
     */
    override fun clickedItemResentSearch(propertyId: Int) {
        var mIntent =Intent(context, PropertyDetailsFragment::class.java)
        mIntent.putExtra("property_id", propertyId)
        startActivity(mIntent)
    }

    /**
     * Shares the add-favourite path with likedClick, so a recent-list row is updated through
     * onAddFavouriteSuccess.
     */
    override fun likedClickResentSearch(propertyId: Int) {
        presenter!!.addFavourites(propertyId,ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    /**
     * Shares the remove path with unLikedClick, with results in onRemoveFavouriteSuccess.
     */
    override fun unLikedClickResentSearch(propertyId: Int) {
        presenter!!.removeFavourites(propertyId,ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

}
