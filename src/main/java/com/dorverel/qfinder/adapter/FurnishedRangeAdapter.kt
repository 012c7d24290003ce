/*
 * Shows furnishing options as selectable cards for a filter screen. A tap leaves only the tapped
 * option selected. Selection state lives in the selected flag of each FurnishingItem in the shared
 * list. The click handler clears every flag, sets the tapped one, refreshes all rows, and then
 * reports the option's furnishingRangeId to FilterClickInterface. Binding restyles each row from
 * its flag: white text and white icon on the filter_selector_bg card when selected, and grey text
 * on a grey-bordered card otherwise.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.filter.FilterClickInterface
import com.dorverel.qfinder.model.api.common_filter.FurnishingItem

class FurnishedRangeAdapter(val context: Context,
                            var furnishingItem: List<FurnishingItem?>?,
                            val filterClickInterface: FilterClickInterface)

    : RecyclerView.Adapter<FurnishedRangeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.furnished_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null whenever RecyclerView asks for the count.
        return furnishingItem!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txt_name.setText(furnishingItem!![position]!!.furnishingRangeValue)

        // Attached on every bind, replacing the listener left from the row's previous item.
        holder.itemView.setOnClickListener(View.OnClickListener {

            // Only one furnishing option can be selected at a time
            val size = furnishingItem!!.size
            for(i in 0 until size){
                furnishingItem!![i]!!.selected = false
            }
            furnishingItem!![position]!!.selected = true
            // A full refresh is needed because the previously selected row, which may be anywhere
            // in the list, must be rebound to its unselected style.
            notifyDataSetChanged()

            // The flags are already updated when this callback runs.
            filterClickInterface.clickedFurnishedStatus(furnishingItem!![position]!!.furnishingRangeId)
        })

        // For example, tapping "Unfurnished" in a list of three makes that row bind with
        // unfurnished_white on the highlighted card, while the other two bind with their grey
        // icons on bordered cards.
        if (furnishingItem!![position]!!.selected){
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Sets a plain white background first. For the three known labels the matching white
            // icon below replaces it, and any other label keeps the plain white background.
            holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.color.white))
            holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.filter_selector_bg))

            // Matching is on the exact, case-sensitive display text, so a label such as
            // "furnished" matches none of the three branches.
            if (furnishingItem!![position]!!.furnishingRangeValue.equals("Furnished")){
                holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_furnished_white))
            }else if (furnishingItem!![position]!!.furnishingRangeValue.equals("Unfurnished")){
                holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.drawable.unfurnished_white))
            }else if (furnishingItem!![position]!!.furnishingRangeValue.equals("Partly furnished")){
                holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.drawable.semi_furnished_white))
            }
        }else{
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.color_grey))
            holder.imageView_furnished_status.setColorFilter(context.getResources().getColor(R.color.color_grey))
            holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.rectangle_shape_greyborder))

            // The same three exact labels as above, choosing the non-white icon variant. Other
            // labels leave the image background unchanged in this branch.
            if (furnishingItem!![position]!!.furnishingRangeValue.equals("Furnished")){
                holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_furnished))
            }else if (furnishingItem!![position]!!.furnishingRangeValue.equals("Unfurnished")){
                holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_un_furnished))
            }else if (furnishingItem!![position]!!.furnishingRangeValue.equals("Partly furnished")){
                holder.imageView_furnished_status.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_semi_furnished))
            }
        }

    }

    /**
     * Holds the row's label, card and icon views, looked up once per holder so that selection
     * restyling does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_name = itemView.findViewById(R.id.txt_name) as TextView
        var cardView = itemView.findViewById(R.id.cardView) as CardView
        var imageView_furnished_status = itemView.findViewById(R.id.imageView_furnished_status) as ImageView
    }
}
