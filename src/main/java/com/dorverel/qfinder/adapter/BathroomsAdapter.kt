/*
 * Shows bathroom-range filter options as selectable cards, highlighted according to the shared id
 * list in FilterFragment.selectedBathRoomIds. Binding recomputes each item's selected flag from
 * that list. A tap toggles the card's colours and the flag, then reports the id to the
 * FilterClickInterface. The adapter never writes to the shared list itself; it relies on those
 * callbacks to keep the list in step with what the user tapped.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.filter.FilterClickInterface
import com.dorverel.qfinder.fragment.filter.FilterFragment
import com.dorverel.qfinder.model.api.common_filter_new.BathroomsItem

class BathroomsAdapter(
    val context: Context,
    var bathRoomItem: List<BathroomsItem>?,
    val filterClickInterface: FilterClickInterface
) : RecyclerView.Adapter<BathroomsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_custom_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_name.text = bathRoomItem!![position].bathrooms

        Log.e("SELECTEDIDS", "onBindViewHolder: " + FilterFragment.selectedBathRoomIds)
        // An item is highlighted when its bthRangeId is in the selected list. For example, with
        // selected ids [2], only the item with id 2 gets white text and filter_selector_bg; the
        // others get grey text and the grey border.
        if (FilterFragment.selectedBathRoomIds.contains(bathRoomItem!![position].bthRangeId)) {
            Log.e("SELECTEDIDSchheck", "onBindViewHolder: " + FilterFragment.selectedBathRoomIds)
            bathRoomItem!![position].selected = true
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.cardView.background = context.resources.getDrawable(R.drawable.filter_selector_bg)

        } else {
            bathRoomItem!![position].selected = false
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.color_grey))
            holder.cardView.background = context.resources.getDrawable(R.drawable.rectangle_shape_greyborder)
        }

        // Resyncs the flag of every item, not just this position, so all items match the shared
        // list even before their rows are bound. An empty list clears them all.
        if (FilterFragment.selectedBathRoomIds.isEmpty()) {
            for (i in bathRoomItem!!.indices) {
                bathRoomItem!![i].selected = false
            }
        } else {
            // Mark every item whose id is among the selected ids
            for (i in bathRoomItem!!.indices) {
                bathRoomItem!![i].selected =
                    FilterFragment.selectedBathRoomIds.contains(bathRoomItem!![i].bthRangeId)
            }
        }

        // Toggles based on the item's own flag rather than the shared list, and repaints the card
        // directly without notifying the adapter.
        holder.itemView.setOnClickListener {
            if (!bathRoomItem!![position].selected) {
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.cardView.background = context.resources.getDrawable(R.drawable.filter_selector_bg)

                bathRoomItem!![position].selected = true
                // The next bind reads the shared list again, so this highlight persists only if
                // the callback added the id to it.
                filterClickInterface.clickedBathroom(bathRoomItem!![position].bthRangeId)

            } else if (bathRoomItem!![position].selected) {
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.color_grey))
                holder.cardView.background = context.resources.getDrawable(R.drawable.rectangle_shape_greyborder)

                bathRoomItem!![position].selected = false
                // Reports the deselected id under the interface's own method name; the list must
                // drop it too, or the next bind re-highlights the card.
                filterClickInterface.unClickedBathroon(bathRoomItem!![position].bthRangeId)

            }
        }
    }

    override fun getItemCount(): Int {
        return bathRoomItem!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per inflated filter_custom_layout view and reused on every bind.
         */
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
        var cardView: CardView = itemView.findViewById(R.id.cardView)
    }
}
