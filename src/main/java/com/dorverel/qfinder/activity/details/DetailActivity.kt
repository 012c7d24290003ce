/*
 * Hosts one screen at a time inside the single container R.id.detailsactivity_content, choosing
 * the screen from the Pages value in the launch intent's "fragmentName" extra. onCreate reads that
 * value and calls loadPage, which copies the extras that screen needs from the intent into a fresh
 * Bundle and swaps the fragment in through ActivityUtils.replaceFragment. While the activity
 * exists, a local broadcast receiver on the action "com.dorverel.qfinder" shows each message's
 * "data" text as a toast; it is registered in onCreate and unregistered in onDestroy. Back presses
 * first pop the fragment back stack, and activity results are passed on to every attached
 * fragment.
 */
package com.dorverel.qfinder.activity.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpActivity
import com.dorverel.qfinder.fragment.AgentCompPropList.AgentCompPropFragment
import com.dorverel.qfinder.fragment.account.AccountFragment
import com.dorverel.qfinder.fragment.contact_us.ContactusFragment
import com.dorverel.qfinder.fragment.filter.FilterFragment
import com.dorverel.qfinder.fragment.filter_location.FilterLocationActivity
import com.dorverel.qfinder.fragment.floor_plan_detail.FloorPlanDetailFragment
import com.dorverel.qfinder.fragment.floorplan.FloorPlanFragment
import com.dorverel.qfinder.fragment.forgot_password.ForgotPasswordFragment
import com.dorverel.qfinder.fragment.history.HistoryFragment
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.login.LoginFragment
import com.dorverel.qfinder.fragment.notification.NotificationFragment
import com.dorverel.qfinder.fragment.onboarding.OnBoardingFragment
import com.dorverel.qfinder.fragment.rentlist.FilterResultListFragment
import com.dorverel.qfinder.fragment.request_upload.RequestUploadFragment
import com.dorverel.qfinder.fragment.save.SavedListFragment
import com.dorverel.qfinder.fragment.search_list.SearchListFragment
import com.dorverel.qfinder.fragment.settings.SettingsFragmet
import com.dorverel.qfinder.fragment.signup.SignUpFragment
import com.dorverel.qfinder.fragment.verification.VerificationFragment
import com.dorverel.qfinder.fragment.webview.WebViewFragment
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.dorverel.qfinder.utils.ActivityUtils

class DetailActivity : MvpActivity<DetailActivityPresenter>(), DetailActivityView{
    /**
     * The presenter attaches this activity as its view when it is constructed, so the presenter is
     * bound to the view from creation.
     */
    override fun createPresenter(): DetailActivityPresenter {
        return DetailActivityPresenter(this)
    }

    /**
     * Set to true in onCreate when the launch intent has an extra whose key is "data", whatever
     * that extra's value is.
     */
    var isFromNotification = false

    // BroadcastReceiver for local messages
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Receives messages sent through LocalBroadcastManager with the action registered in
        // onCreate.
        override fun onReceive(context: Context, intent: Intent) {
            // Get extra data included in the Intent
            val data = intent.getStringExtra("data")
            // This reads "from" from the intent that started the activity, not from the received
            // broadcast, so it is the same for every message.
            val from = this@DetailActivity.intent.getStringExtra("from")
            Log.d("receiver", "Got message: $data")
            // The toast is posted to the UI thread through runOnUiThread.
            this@DetailActivity.runOnUiThread(Runnable{
                showAlert(data,from,context)
            })

        }
        // Only data is shown, as a short toast; from is passed in but this method does not read
        // it.
        private fun showAlert(data: String?, from: String?, context: Context) {
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        supportActionBar?.hide()
        // The launch intent must carry a Pages value under "fragmentName". If the extra is missing
        // or holds another type, the cast to the non-null Pages type throws, and no screen is
        // loaded.
        if (intent != null){
            val page = intent.getSerializableExtra("fragmentName") as Pages
            loadPage(page)
        }
        // Register mMessageReceiver to receive messages.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter("com.dorverel.qfinder"))
        // Any extra keyed "data" counts as a launch from a notification; only the key is checked,
        // not its value.
        if (intent.extras != null) {
            val extras = intent.extras
            for (key in extras!!.keySet()) {
                if (key.equals("data")) {
                    isFromNotification = true
                }
            }
        }


    }

    /**
     * Builds the fragment for the given page, copies the extras it needs from the launch intent
     * into its arguments, and replaces the container's content with it. Missing string or
     * parcelable extras are passed on as null. Missing int extras take the defaults given in each
     * getIntExtra call.
     */
    private fun loadPage(page: Pages) {
        when(page){
            Pages.ON_BOARDING -> {
                val onBoarding = OnBoardingFragment()
                val bundle = Bundle()
                // Only "from" is forwarded, and it may be null; LOGIN and SIGN_UP follow the same
                // pattern.
                bundle.putString("from",intent.getStringExtra("from"))
                onBoarding.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,onBoarding,R.id.detailsactivity_content)
            }
            Pages.LOGIN -> {
                val login = LoginFragment()
                val bundle = Bundle()
                bundle.putString("from",intent.getStringExtra("from"))
                login.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,login,R.id.detailsactivity_content)
            }
            Pages.VERIFICATION -> {
                val verification = VerificationFragment()

                val mobile = intent.getStringExtra("mobile")
                // When the caller sends no "otp", the fragment receives 0.
                val otp = intent.getIntExtra("otp", 0)
                val bundle = Bundle()
                bundle.putString("mobile",mobile)
                bundle.putString("from",intent.getStringExtra("from"))
                bundle.putInt("otp",otp)
                verification.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,verification,R.id.detailsactivity_content)
            }
            Pages.SIGN_UP -> {
                val signUp = SignUpFragment()
                val bundle = Bundle()
                bundle.putString("from",intent.getStringExtra("from"))
                signUp.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,signUp,R.id.detailsactivity_content)
            }
            
            // Pages that need no input, such as NOTIFICATION, SAVELIST and FORGOT_PASSWORD, get a
            // fragment with no arguments bundle.
            Pages.NOTIFICATION -> {
                val notification = NotificationFragment()
                ActivityUtils.replaceFragment(supportFragmentManager,notification,R.id.detailsactivity_content)
            }

            Pages.SAVELIST -> {
                val savelist = SavedListFragment()
                ActivityUtils.replaceFragment(supportFragmentManager,savelist,R.id.detailsactivity_content)
            }
            Pages.FORGOT_PASSWORD -> {
                val forgotPassword = ForgotPasswordFragment()
                ActivityUtils.replaceFragment(supportFragmentManager,forgotPassword,R.id.detailsactivity_content)
            }
            Pages.WEBVIEW -> {
                val webview = WebViewFragment()
                // Both values come from the OBJECT_TARGET extra and are stored back under that
                // same key, so the fragment sees one value under OBJECT_TARGET.
                val cloudPage = intent.getSerializableExtra(WebViewFragment.webviewObjects.OBJECT_TARGET)
                val rtnPage = intent.getSerializableExtra(WebViewFragment.webviewObjects.OBJECT_TARGET)
                val bundle = Bundle()
                bundle.putSerializable(WebViewFragment.webviewObjects.OBJECT_TARGET, cloudPage);
                bundle.putSerializable(WebViewFragment.webviewObjects.OBJECT_TARGET, rtnPage);
                webview.arguments = bundle
                ActivityUtils.replaceFragment(supportFragmentManager,webview,R.id.detailsactivity_content)
            }
            Pages.FILTER -> {
                val filter = FilterFragment()
                val strFrom = intent.getStringExtra("from")
                // Both ids default to -1 when the caller omits them, and they are always
                // forwarded.
                val categoryId = intent.getIntExtra("categoryId",-1)
                val subcategoryid = intent.getIntExtra("subcategoryid",-1)

                val bundle = Bundle()
                // "from" is required here; the !! throws if the caller left it out. Its value
                // decides which extra payload is copied. From the saved-filter-result screen, the
                // SavedListItem under "model_list" is copied. From the location filter, the
                // FilterResponse "input" and the "fragment" string are copied.
                if(strFrom!! == FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE){
                    var savedListItem=intent.getParcelableExtra<SavedListItem>("model_list")
                    bundle.putParcelable("model_list",savedListItem)

                }else if(strFrom==FilterLocationActivity.FILTER_LOCATION.FILTER_LOCATION){
                    val stringExtra = intent.getStringExtra("fragment")
                    var filterResponse=intent.getParcelableExtra<FilterResponse>("input")
                    bundle.putParcelable("input",filterResponse)
                    bundle.putString("fragment",stringExtra)

                }
                // These three entries are set on every path through FILTER, whichever "from"
                // branch ran above.
                bundle.putInt("categoryId",categoryId)
                bundle.putInt("subcategoryid",subcategoryid)
                bundle.putString("from",strFrom)
                filter.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,filter,R.id.detailsactivity_content)
            }
            Pages.RENT_LIST -> {
                val filterResultList = FilterResultListFragment()


                val strFrom = intent.getStringExtra("from")

                val categoryId = intent.getIntExtra("categoryId",-1)
                val subcategoryid = intent.getIntExtra("subcategoryid",-1)
                val category_name = intent.getStringExtra("category_name")
                // reset defaults to false. It is forwarded only in the SIDE_DRAWER branch and the
                // final else branch.
                val resetcategory = intent.getBooleanExtra("reset",false)
                val bundle = Bundle()
                // As in FILTER, a missing "from" throws here. Note that the "model" key carries a
                // SavedListItem in this branch but a FilterResponse in the other branches, so the
                // receiving fragment has to check "from" before it reads "model".
                if(strFrom!! == SavedListFragment.SAVEDFRAGMENT.SAVEDFRAGMENT){
                    val filter = intent.getParcelableExtra<SavedListItem>("model")
                    bundle.putParcelable("model",filter)

                }else if(strFrom== HomeFragment.SIDE_DRAWER.SIDE_DRAWER){
                    bundle.putSerializable("input_filter",intent.getSerializableExtra("input_filter"))
                    bundle.putBoolean("reset",resetcategory)
                    bundle.putInt("categoryId",categoryId)
                    bundle.putInt("subcategoryid",subcategoryid)
                    bundle.putString("category_name",category_name)

                }
                else if(strFrom==FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE){
                    val filter_list = intent.getParcelableExtra<SavedListItem>("model_list")
                    val filter = intent.getParcelableExtra<FilterResponse>("model")
                    bundle.putSerializable("input_filter",intent.getSerializableExtra("input_filter"))

                    bundle.putParcelable("model",filter)
                    bundle.putParcelable("model_list",filter_list)

                }else{
                    // This covers any other "from" value. It forwards reset, input_filter and a
                    // FilterResponse under "model".
                    val serializableExtra =
                        intent.getSerializableExtra("input_filter")
                    var filter = intent.getParcelableExtra<FilterResponse>("model")
                    bundle.putBoolean("reset",resetcategory)
                    bundle.putSerializable("input_filter", serializableExtra)
                    bundle.putParcelable("model",filter)
                }


                // "from" is added on every path, so the fragment can tell which of the layouts
                // above its arguments follow.
                bundle.putString("from",strFrom)

                filterResultList.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,filterResultList,R.id.detailsactivity_content)
            }
            Pages.FLOOR_PLAN -> {
                ActivityUtils.replaceFragment(supportFragmentManager,FloorPlanFragment(),R.id.detailsactivity_content)
            }
            Pages.FLOOR_PLAN_DETAIL -> {
                val floorPlanDetail = FloorPlanDetailFragment()
                // property_id is forwarded as a string, or as null if the caller did not send it.
                val property_id = intent.getStringExtra("property_id")
                val bundle = Bundle()
                bundle.putString("property_id",property_id)
                floorPlanDetail.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,floorPlanDetail,R.id.detailsactivity_content)
            }
            Pages.ACCOUNT -> {
                val account = AccountFragment()
                ActivityUtils.replaceFragment(supportFragmentManager,account,R.id.detailsactivity_content)
            }
            Pages.REQUEST_UPLOAD -> {
                val requestUploadFragment = RequestUploadFragment()
                ActivityUtils.replaceFragment(supportFragmentManager,requestUploadFragment,R.id.detailsactivity_content)
            }
            Pages.SETTINGS -> {
                val setting = SettingsFragmet()
                ActivityUtils.replaceFragment(supportFragmentManager,setting,R.id.detailsactivity_content)
            }
            Pages.HISTORY -> {
                val historyFragment = HistoryFragment()
                ActivityUtils.replaceFragment(supportFragmentManager,historyFragment,R.id.detailsactivity_content)
            }
            Pages.SEARCH_LIST -> {
                val searchListFragment= SearchListFragment()
                val strFrom = intent.getStringExtra("from")
                // All three values are forwarded as they are, with no branch on "from".
                val input_filter = intent.getSerializableExtra("input_filter")
                val bundle =Bundle()
                var filter=intent.getParcelableExtra<FilterResponse>("model")
                  bundle.putSerializable("input_filter", input_filter)
                  bundle.putString("from",strFrom)
                  bundle.putParcelable("model",filter)
                  searchListFragment.arguments = bundle
                  ActivityUtils.replaceFragment(supportFragmentManager,searchListFragment,R.id.detailsactivity_content)
            }
            Pages.CONTACT_US -> {
               val contactus = ContactusFragment()
               ActivityUtils.replaceFragment(supportFragmentManager,contactus,R.id.detailsactivity_content)
            }
            Pages.AGENT_COMP_PROPLIST -> {
                val agentCompPropFragment = AgentCompPropFragment()
                // Both ids default to -1 when absent, so the fragment receives -1 for whichever id
                // the caller did not send.
                val companyId = intent.getIntExtra("companyId",-1)
                val agentId = intent.getIntExtra("agentId",-1)
                val from = intent.getStringExtra("from")

                val bundle = Bundle()
                bundle.putInt("companyId",companyId)
                bundle.putInt("agentId",agentId)
                bundle.putString("from",from)
                agentCompPropFragment.arguments =bundle
                ActivityUtils.replaceFragment(supportFragmentManager,agentCompPropFragment,R.id.detailsactivity_content)
            }
            else -> {}
        }
    }
    /**
     * These constants are the values callers put under "fragmentName" to select the screen that
     * loadPage builds.
     */
    enum class Pages{
        ON_BOARDING,
        LOGIN,
        VERIFICATION,
        SIGN_UP,
        NOTIFICATION,
        SAVELIST,
        PROPERTYDETAILS,
        FORGOT_PASSWORD,
        FILTER,
        RENT_LIST,
        FLOOR_PLAN,
        FLOOR_PLAN_DETAIL,
        ABOUT_US,
        ACCOUNT,
        SETTINGS,
        HISTORY,
        CONTACT_US,
        WEBVIEW,
        FILTER_LOCATION,
        SEARCH_LIST,
        REQUEST_UPLOAD,
        AGENT_COMP_PROPLIST
    }

    override fun onBackPressed() {
        // While fragment transactions sit on the back stack, Back undoes the most recent one. Only
        // when the stack is empty does the default behaviour run and close the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Asks whether to quit the app. Yes finishes the activity and then ends the process with
     * System.exit(0). No only closes the dialog.
     */
    fun showExitAlert(context: Context) {
        val builder = AlertDialog.Builder(this@DetailActivity)
        builder.setIcon(R.drawable.exit_app)
        builder.setMessage(R.string.exit_msg)

        builder.setPositiveButton(R.string.yes,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    finish()
                    System.exit(0)
                    di.dismiss()
                }
            })
        builder.setNegativeButton(R.string.no,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                }
            })
        val alertDialog = builder.create()
        alertDialog.show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment currently attached to this activity's fragment manager gets the result,
        // and each one must check requestCode itself to decide whether the result is its own.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun onDestroy() {
        // This unregisters the receiver that onCreate registered, so the local broadcast manager
        // stops delivering to this activity once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

}
