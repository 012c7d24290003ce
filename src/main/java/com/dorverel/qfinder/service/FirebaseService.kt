/*
 * Receives Firebase Cloud Messaging callbacks. New registration tokens are stored in the app's
 * preference manager. Incoming messages are logged, and any data payload is parsed into the json
 * field and passed to handleDataMessage. A message with a notification part is then routed by app
 * state: in the foreground its body goes out as a local broadcast, and in the background a system
 * notification with its title is posted on the FCM_PUSH channel.
 */
package com.dorverel.qfinder.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dorverel.qfinder.R
import com.dorverel.qfinder.utils.NotificationUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.json.JSONException
import org.json.JSONObject

class FirebaseService : FirebaseMessagingService() {

    /**
     * Serves both as the notification channel id and as the "from" extra of the foreground
     * broadcast, so the channel and broadcast receivers depend on its value.
     */
    var FCM_PUSH = "FCM_PUSH";


    /**
     * Holds the JSONObject built from the most recent data payload; each message with data
     * overwrites it.
     */
    var json: JSONObject? = null

    /**
     * Firebase calls this when the registration token changes; the new token replaces the stored
     * one, so later reads get the current value.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.d("FCM_Token",s)
        saveToPref(s)

    }

    private fun saveToPref(token: String) {
        ObjectFactory.getInstance(applicationContext).appPreferenceManager.token =token
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("remoteMessage",remoteMessage.data.toString())
        Log.e("FirebaseMessaging", "FROM : " + remoteMessage.from)
        if (remoteMessage.data.isNotEmpty()) {
            Log.e("FirebaseMessaging", "Message data : " + remoteMessage.data)
            Log.e("FirebaseMessaging", "getClickAction: " + remoteMessage.notification?.clickAction)

        }

        /* Check if message contains a data payload.*/

        if (remoteMessage.data.size > 0) {
            Log.e("FirebaseMessaging", "Data Payload: " + remoteMessage.data.toString())
            try {
                // The text of the payload map's toString is parsed as JSON; a JSONException is
                // caught below, so a failed parse skips handleDataMessage without stopping the
                // notification handling that follows.
                json = JSONObject(remoteMessage.data.toString())
                handleDataMessage(json!!)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // A data-only message has no notification part, so nothing is shown for it.
        val notification = remoteMessage.notification ?: return
        val clickAction = notification.clickAction
        val title = notification.title
        showNotification(title,notification.body,remoteMessage.data.toString(),clickAction)
        if(clickAction == "com.dorverel.qfinder"){

        }

    }

    private fun handleDataMessage(json: JSONObject) {
    }

    /**
     * NotificationUtils.isAppIsInBackground decides between in-app delivery and a system
     * notification; in the background branch nothing is posted when the title or body is null.
     */
    private fun showNotification(title: String?, message: String?, remote_message: String, clickAction: String?) {
        if (!NotificationUtils.isAppIsInBackground(this)) {
            // app in foreground: pass the message on to the running UI
            val pushNotification = Intent("com.dorverel.qfinder")
            pushNotification.putExtra("data", message)
            pushNotification.putExtra("from", FCM_PUSH)
            // LocalBroadcastManager reaches receivers in this process only, and only those whose
            // filter matches the "com.dorverel.qfinder" action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)
        } else {
            // app in background
            if (message != null && title != null) {
                showNotifications(title,clickAction)
            }
        }
    }

    private fun showNotifications(title: String, clickAction: String?) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; creating one with an id that already
        // exists adds no duplicate, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(FCM_PUSH, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // A tap opens the app at its launcher screen.
        val open = PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE)
        // The fixed id 0 makes each new notification replace the previous one, and auto-cancel
        // removes it once it is tapped.
        manager.notify(0, NotificationCompat.Builder(this, FCM_PUSH).setSmallIcon(R.drawable.ic_notification_icons)
            .setContentTitle(title).setContentIntent(open).setAutoCancel(true).build())
    }

}
