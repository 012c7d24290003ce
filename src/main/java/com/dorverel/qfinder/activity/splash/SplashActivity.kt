/*
 * Shows a splash layout, then after a one-second delay opens either the main screen or the
 * onboarding page, depending on stored login flags. The delayed routing is posted on a Handler
 * each time the activity resumes and cancelled on pause. Leaving the screen before the delay ends
 * stops navigation, and coming back restarts the full wait. The presenter is created through the
 * MvpActivity base but plays no part in routing.
 */
package com.dorverel.qfinder.activity.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.activity.main.MainActivity
import com.dorverel.qfinder.base.MvpActivity
import com.dorverel.qfinder.utils.ObjectFactory

class SplashActivity : MvpActivity<SplashPresenter?>(), SplashView {
    /**
     * Created in onResume and reused afterwards; onPause dereferences it, which works because
     * Android always calls onResume before onPause.
     */
    var handler: Handler? = null

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)
        if (supportActionBar != null) supportActionBar!!.hide()

    }

    private fun callNextActivity() {
        handler!!.postDelayed(Runnable run@{
            // The flags are checked in order: loginStatus, socialLoginStatus, then loginSkip. The
            // first true one opens MainActivity; if all three are false, DetailActivity opens the
            // onboarding page. Every branch calls finish, so Back does not return to the splash.
            if (ObjectFactory.getInstance(this@SplashActivity).appPreferenceManager.loginStatus) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.putExtra("from", SPLASH_ACTIVITY)
                startActivity(intent)
                finish()
            } else if (ObjectFactory.getInstance(this@SplashActivity).appPreferenceManager.socialLoginStatus) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.putExtra("from", SPLASH_ACTIVITY)
                startActivity(intent)
                finish()
            } else if (ObjectFactory.getInstance(this@SplashActivity).appPreferenceManager.loginSkip) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.putExtra("from", SPLASH_ACTIVITY)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@SplashActivity, DetailActivity::class.java)
                intent.putExtra("fragmentName", DetailActivity.Pages.ON_BOARDING)
                intent.putExtra("from", SPLASH_ACTIVITY)
                startActivity(intent)
                finish()
            }
        }, DELAY_TIME.toLong())

    }

    protected override fun onResume() {
        super.onResume()
        if (handler == null) {
            handler = Handler()
        }
        callNextActivity()
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending navigation so it never fires while the activity is in the background.
        handler!!.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Delay in milliseconds before routing, converted to Long for postDelayed.
         */
        const val DELAY_TIME = 1000
        const val SPLASHACTIVITY = 12560
        const val SPLASH_ACTIVITY = "SplashActivity"
    }
}
