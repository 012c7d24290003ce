/*
 * Binds each notification DataItem into a row. Title, message and time go straight into text
 * views, and the image is loaded with Glide into a circular image view. The notification icon
 * stands in while the image loads, when loading fails and when the image is null.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.model.api.notification.DataItem
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

class NotificationListAdapter(
    val context: Context,
    var notificationList: List<DataItem>
) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {
    /**
     * Millisecond sizes of time units: a day works out to 24 × 60 × 60 × 1000 = 86,400,000, which
     * fits in an Int.
     */
    private val SECOND_MILLIS = 1000
    private val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private val DAY_MILLIS = 24 * HOUR_MILLIS

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_notificationtitle = itemView.findViewById<TextView>(R.id.txt_notificationtitle)
        var txt_notificationmessage = itemView.findViewById<TextView>(R.id.txt_notificationmessage)
        var img_notification = itemView.findViewById<CircleImageView>(R.id.img_notification)
        var txt_time = itemView.findViewById<TextView>(R.id.txt_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.notification_list_item, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_notificationtitle.text = notificationList.get(position).title
        holder.txt_notificationmessage.text = notificationList.get(position).message
        // The time string is shown as received, with no formatting.
        holder.txt_time.text = notificationList.get(position).time
        // Any exception thrown while the Glide request is set up is swallowed, so it does not
        // escape onBindViewHolder.
        try {
            // Uses the adapter's context, not the parent's, to scope the request.
            Glide.with(context).load(notificationList[position].image).centerCrop()
                .placeholder(R.drawable.ic_notification_icons)
                .error(R.drawable.ic_notification_icons)
                .fallback(R.drawable.ic_notification_icons).into(holder.img_notification)
        } catch (exception: Exception) {
            // Image loading failures are ignored
        }

    }

    override fun getItemCount() = notificationList.size

}
