package com.dorverel.qfinder

import android.app.Activity
import android.os.Looper
import backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * "Start the app": runs the backend stand-in in-process, points the app at it, launches the
 * manifest's launcher activity and follows it to the screen it opens, printing the texts shown.
 * Not part of the normal run; start it with:  mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        val backend = Backend.start(0)
        System.setProperty("qfinder.base_url", backend.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val launcher = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            show(launcher)
            val next = shadowOf(launcher).nextStartedActivity ?: return
            @Suppress("UNCHECKED_CAST")
            val nextCls = Class.forName(next.component!!.className) as Class<out Activity>
            val screen = Robolectric.buildActivity(nextCls, next).setup().get()
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            show(screen)
        } finally {
            backend.stop()
        }
    }

    private fun show(activity: Activity) {
        println("Activity: ${activity.javaClass.name}")
        texts(activity.window.decorView).filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
