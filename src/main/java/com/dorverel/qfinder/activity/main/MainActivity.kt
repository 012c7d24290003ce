/*
 * Runs the app's main screen: a bottom navigation bar that switches among four tab fragments in
 * one container, a local broadcast listener that shows incoming messages as toasts, an exit
 * confirmation on back, and a remote-config update prompt. onCreate adds the tabs once, or picks
 * up the restored ones by tag. It then sets activeFragment to the visible tab, and only after that
 * attaches the navigation listener. The listener passes the current and target fragments to
 * ActivityUtils.showFragment and updates activeFragment and PAGE_ID. The saved list tab opens only
 * when one of two login flags is set; on every onResume a fetched version_android above the
 * installed versionCode opens an update dialog.
 */
package com.dorverel.qfinder.activity.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.base.MvpActivity
import com.dorverel.qfinder.fragment.favourites.FavouritesFragment
import com.dorverel.qfinder.fragment.home.HomeFragment
import com.dorverel.qfinder.fragment.more.MoreFragment
import com.dorverel.qfinder.fragment.more_nonlogged.MoreNonLoggedFragment
import com.dorverel.qfinder.fragment.save.SavedListFragment
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class MainActivity : MvpActivity<MainActivityPresenter>(), MainActivityView {

    /**
     * Assigned only in firebaseRemoteConfig, which onResume calls before fetchConfig reads it;
     * calling fetchConfig first would throw an uninitialized lateinit error.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig

    private var FROM:String =""
    private var fromFcm = false
    /**
     * Holds the menu id of the last tab the listener opened; it stays -1 until a tab is selected,
     * and is left unchanged when the saved list tab redirects to login.
     */
    var PAGE_ID =-1


    var navigation:BottomNavigationView?=null
    private var activeFragment: Fragment? = null
    // Exposed under its own JVM name so it does not clash with Activity.getFragmentManager()
    @get:JvmName("getTabFragmentManager")
    val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * Set in onCreate, either to the fragment restored under its tag or to a new instance; the tab
     * handlers below dereference these, so they must not run before onCreate.
     */
    var homeFragment: Fragment? = null
    var favouriteFragment: Fragment? =null
    private var savedListFragment: Fragment? =null
    private var moreFragment: Fragment? =null
    private var moreNonLoggedFragment: Fragment? =null

    /**
     * Each handled branch shows its target in detailsactivity_content through
     * ActivityUtils.showFragment, passing the previous activeFragment, then records the target as
     * activeFragment and returns true so the bar marks the item selected.
     */
    private val mOnNavigationItemSelectedListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.home -> {
                    // Home is refreshed on every selection: fromSideDrawer is reset to false and
                    // the recent and recommended property lists are requested again before the
                    // fragment is shown.
                    PAGE_ID = R.id.home
                    val fragment = homeFragment as HomeFragment
                   fragment.fromSideDrawer = false
                    fragment.getRecentPropertList()
                    fragment.getRecommendPropertyList()
                    homeFragment?.let {
                        ActivityUtils.showFragment(fragmentManager,
                            it,
                            R.id.detailsactivity_content,
                            activeFragment)
                    }

                    activeFragment = homeFragment
                    return true
                }


                R.id.favourites -> {
                    PAGE_ID=R.id.favourites
                    ActivityUtils.showFragment(fragmentManager,
                        favouriteFragment!!,
                        R.id.detailsactivity_content,
                        activeFragment)

                    activeFragment = favouriteFragment
                    return true
                }
                // Saved list needs either loginStatus or socialLoginStatus; both branches show the
                // same fragment, and the user is redirected only when neither flag is set.
                R.id.saved_list -> {

                    val appPreferenceManager =
                        ObjectFactory.getInstance(this@MainActivity).appPreferenceManager

                    if (appPreferenceManager.loginStatus) {
                        PAGE_ID = R.id.saved_list
                        val fragment = savedListFragment as SavedListFragment
                        ActivityUtils.showFragment(fragmentManager,
                            savedListFragment!!,
                            R.id.detailsactivity_content,
                            activeFragment)

                        activeFragment = fragment
                        return true
                    } else {
                            val appPreferenceManager =
                                ObjectFactory.getInstance(this@MainActivity).appPreferenceManager
                            if (appPreferenceManager.socialLoginStatus) {
                                PAGE_ID = R.id.saved_list
                                val fragment = savedListFragment as SavedListFragment
                                ActivityUtils.showFragment(fragmentManager,
                                    savedListFragment!!,
                                    R.id.detailsactivity_content,
                                    activeFragment)

                                activeFragment = fragment
                                return true

                        }else {
                            Toast.makeText(
                                this@MainActivity,
                                "Please Login To Continue",
                                Toast.LENGTH_SHORT
                            ).show()
                            // NEW_TASK with CLEAR_TASK clears this activity's task, so the login
                            // page becomes the root and back from it does not return here.
                            val intent = Intent(this@MainActivity, DetailActivity::class.java)
                            intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }
                    }

                }

                R.id.more -> {
                    PAGE_ID=R.id.more

                    ActivityUtils.showFragment(fragmentManager,
                        moreFragment!!,
                        R.id.detailsactivity_content,
                        activeFragment)

                    activeFragment = moreFragment
                    return true
                }

            }
            // Reached for unknown ids and after the login redirect, so the bottom bar keeps its
            // previously selected item.
            return false
        }


    }

    /**
     * Builds the presenter with this activity as its MainActivityView.
     */
    override fun createPresenter(): MainActivityPresenter {
        return MainActivityPresenter(this)

    }

    /**
     * Receives local broadcasts for action "com.dorverel.qfinder", registered in onCreate, and
     * shows the "data" extra as a short toast; a missing extra gives a null message.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) { // Get extra data included in the Intent
            val message = intent.getStringExtra("data")
            Log.d("receiver",
                "Got message: " + message)
            showAlert(message)
        }
    }

    /**
     * The positive button finishes the activity and then ends the whole process with
     * System.exit(0), while the negative button only closes the dialog.
     */
    fun showExitAlert(context: Context?) {
        val alertDialog = AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.exit_app);
        alertDialog.setMessage(R.string.exit_msg);
        alertDialog.setPositiveButton(R.string.yes,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface,
                                     i: Int) {
                    finish();
                    System.exit(0);
                    di.dismiss();
                }
            })
        alertDialog.setNegativeButton(R.string.no,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface,
                                     i: Int) {
                    di.dismiss();
                }
            });
        alertDialog.create().show();

    }

    /**
     * super is not called, so back never closes the activity directly; leaving always goes through
     * the exit dialog.
     */
    override fun onBackPressed() {

        showExitAlert(this)
    }

    companion object {
        var MAIN_ACTIVITY = "MainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        getSupportActionBar()?.hide();

        navigation = findViewById(R.id.bottom_navigation)
        activeFragment=homeFragment
        homeFragment = fragmentManager.findFragmentByTag("1") ?: HomeFragment()
        favouriteFragment = fragmentManager.findFragmentByTag("2") ?: FavouritesFragment()
        savedListFragment = fragmentManager.findFragmentByTag("3") ?: SavedListFragment()
        moreFragment = fragmentManager.findFragmentByTag("4") ?: MoreFragment()
        moreNonLoggedFragment = MoreNonLoggedFragment()


        // Registered with the same receiver instance that onDestroy unregisters, so each creation
        // and destruction stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
            IntentFilter("com.dorverel.qfinder"))


        Log.e("FirebaseMessaging",
            "Message data request : " + intent.extras)


        // All four tabs are added once in separate transactions and then only shown or hidden, so
        // each keeps its state across tab switches. Home is added last with show() and the rest
        // hidden. The tags run "4" down to "1"; a recreate finds the restored tabs by them above.
        if (savedInstanceState == null) {
        var mFragmentTransaction = fragmentManager.beginTransaction()

        mFragmentTransaction.add(R.id.detailsactivity_content, moreFragment!!,"4")
            .hide(moreFragment!!)
            .commit()

        mFragmentTransaction = fragmentManager.beginTransaction()

        mFragmentTransaction.add(R.id.detailsactivity_content, savedListFragment!!,"3")
            .hide(savedListFragment!!)
            .commit()

        mFragmentTransaction = fragmentManager.beginTransaction()

        mFragmentTransaction.add(R.id.detailsactivity_content, favouriteFragment!!,"2")
            .hide(favouriteFragment!!)
            .commit()

        mFragmentTransaction = fragmentManager.beginTransaction()

        mFragmentTransaction.add(R.id.detailsactivity_content, homeFragment!!,"1")
            .show(homeFragment!!)
            .commit()
        }

        // Each tab branch hands activeFragment to showFragment and then replaces it, so it must
        // start as the fragment shown: home, or after a recreate the tab that was left shown.
        activeFragment=listOf(homeFragment, favouriteFragment, savedListFragment, moreFragment).first { !it!!.isHidden }

        // Attached only after activeFragment has been set to the visible tab, so the first tap
        // already has the right fragment to pass as the one being left.
        navigation?.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

    }

    private fun showAlert(message: String?) {
        Toast.makeText(this, message,Toast.LENGTH_SHORT).show()

    }

    override fun onDestroy() { // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    ////////////////remote config ///////////

    private fun firebaseRemoteConfig() {
        // Runs on every onResume, so the settings and defaults are reapplied and a new fetch is
        // started each time the activity returns to the foreground.
        remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            // A zero interval makes each fetchAndActivate go to the server instead of reusing
            // cached values, which matters because the fetch repeats on every resume.
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        val configMap:MutableMap<String,Any> = mutableMapOf()

        // These apply until fetched values are activated: the default version reads back as "0",
        // and no positive versionCode is below 0, so the defaults alone never open the update
        // dialog.
        configMap["state_android"] = "normal"
        configMap["version_android"] =0
        remoteConfig.setDefaultsAsync(configMap)

        fetchConfig()
    }

    private fun fetchConfig() {

        // The listener is scoped to this activity, so it is dropped once the activity stops; a
        // failed fetch only logs and keeps whatever values were already active.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    Log.d("remoteConfig",
                        "Config params updated: $updated")

                    Log.e("result version", remoteConfig.getString("version_android"))
                    Log.e("result state", remoteConfig.getString("state_android"))

                    // Example: with installed versionCode 12, a fetched version_android "15" and
                    // state_android "critical" gives 12 < 15 and onUpdateNeeded(true); any other
                    // state gives onUpdateNeeded(false), and a fetched "12" or lower shows
                    // nothing.
                    if (!remoteConfig.getString("version_android").equals("")) {
                        val version =
                            applicationContext.packageManager.getPackageInfo(applicationContext.packageName,
                                0).versionCode
                        if (version < remoteConfig.getString("version_android").toInt()) {
                            if (remoteConfig.getString("state_android").equals("critical")) {
                                onUpdateNeeded(true)
                            } else {
                                onUpdateNeeded(false)
                            }
                        }
                    }

                } else {
                    Log.d("remoteConfig",
                        "Fetch failed")
                }

            }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap. When mandatory it has only the
     * update button, which opens the store, and the next resume fetches again and shows it again
     * while the version is still behind.
     */
    private fun onUpdateNeeded(isMandatoryUpdate: Boolean) {
        val alertDialog: AlertDialog =
            AlertDialog.Builder(this)
                .setTitle("New Update")
                .setCancelable(false)
                .setMessage(
                    if (isMandatoryUpdate) "Please update Q Finder application to continue.."
                    else "A new version is found on Play store, please update for better usage."
                )
                .setPositiveButton("update",
                    DialogInterface.OnClickListener { dialog, which ->

                        openAppOnPlayStore(this, "com.dorverel.qfinder")

                    }).apply {
                    // The later button is added only for optional updates; it just dismisses, so
                    // the prompt returns on the next resume if the version is still behind.
                    if (!isMandatoryUpdate) {
                        setNegativeButton("later",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog?.dismiss()
                            }).create()
                    }
                }.create()
        alertDialog.show()
    }

    private fun openAppOnPlayStore(
        ctx: MainActivity,
        package_name: String?,
    ) {
        val launch_uri: Uri =
            Uri.parse("market://details?id=${package_name ?: ctx.packageName}")
        openURI(ctx, launch_uri, "Play Store not found in your device")
    }

    fun openURI(
        ctx: Context, uri: Uri?, error_msg: String?,
    ) {
        // NEW_TASK lets the store screen start in its own task, and NO_HISTORY keeps it out of the
        // back stack once the user leaves it.
        val viewURI = Intent(Intent.ACTION_VIEW, uri)
        viewURI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        viewURI.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // Checking for an activity that resolves the intent first avoids an
        // ActivityNotFoundException on devices with no handler for the URI; in that case only the
        // toast appears, and a null error_msg shows nothing.
        if (ctx.getPackageManager()
                .queryIntentActivities(viewURI, 0).size > 0
        ) {
            ctx.startActivity(viewURI)
        } else {
            if (error_msg != null) Toast.makeText(this, error_msg, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The remote-config setup and the update check run on every resume, not once in onCreate.
     */
    override fun onResume() {

        super.onResume()

        firebaseRemoteConfig()

    }

}
