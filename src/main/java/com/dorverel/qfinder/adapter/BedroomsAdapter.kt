/*
 * RecyclerView adapter for the bedroom-range filter options, which shows each option's label and
 * styles it as selected or unselected. On bind, the selected state comes from the id set
 * `FilterFragment.selectedBedRoomIds`, which sets the item's `selected` flag and chooses white
 * text on `filter_selector_bg` or grey text on `rectangle_shape_greyborder`. Tapping an option
 * flips the flag and the style, then reports the id to `filterClickInterface`, whose
 * implementation is expected to update the id set that later binds read.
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
import com.dorverel.qfinder.model.api.common_filter_new.BedRoomsItem

/**
 * `bedRangeList` is a var and each access uses `!!`, so the list must be non-null whenever the
 * adapter binds or counts items.
 */
class BedroomsAdapter(
    val context: Context,
    var bedRangeList: List<BedRoomsItem?>?,
    val filterClickInterface: FilterClickInterface
    ) : RecyclerView.Adapter<BedroomsAdapter.ViewHolder>() {

    var seletcted: Boolean = false
    var selectedPosition = -1
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
        var cardView: CardView = itemView.findViewById(R.id.cardView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_custom_layout, parent, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Each item must be non-null, or `!!` throws a NullPointerException here.
        holder.txt_name.text= bedRangeList!![position]!!.bedrooms

        Log.e("SELECTEDIDS", "onBindViewHolder: " + FilterFragment.selectedBedRoomIds)
        // The style comes from the shared id set rather than the item's own flag, so a rebind
        // reflects any change the filter made. For example, ids {3} and `bedRangeId` 3 give white
        // text on `filter_selector_bg`.
        if (FilterFragment.selectedBedRoomIds.contains(bedRangeList!![position]!!.bedRangeId)) {
            Log.e("SELECTEDIDSchheck", "onBindViewHolder: " + FilterFragment.selectedBedRoomIds)


            bedRangeList!![position]!!.selected = true
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.cardView.background =
                context.resources.getDrawable(R.drawable.filter_selector_bg)

        } else {
            bedRangeList!![position]!!.selected = false

            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.color_grey))
            holder.cardView.background =
                context.resources.getDrawable(R.drawable.rectangle_shape_greyborder)

        }

        // Keep every item's selected flag in sync with the filter's selected ids
        if (FilterFragment.selectedBedRoomIds.isEmpty()){
           // An empty set clears every flag, which is the same result the contains loop below
           // would give.
           for (i in bedRangeList!!.indices){
               bedRangeList!![i]!!.selected =false
           }
        }else{
            // This walks the whole list on every bind, so every item's flag matches the set, not
            // just the bound one.
            for (i in bedRangeList!!.indices){
                bedRangeList!![i]!!.selected =
                    FilterFragment.selectedBedRoomIds.contains(bedRangeList!![i]!!.bedRangeId)
            }
        }




        // The tap reads the flag that bind set, then changes the style, the flag and the callback
        // together. If the callback doesn't update `selectedBedRoomIds`, the next bind puts back
        // the old style.
        holder.itemView.setOnClickListener {
            if (!bedRangeList!![position]!!.selected) {
                holder.txt_name.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                holder.cardView.background =
                    context.resources.getDrawable(R.drawable.filter_selector_bg)
                bedRangeList!![position]!!.selected = true
                filterClickInterface.clickedBedroom(bedRangeList!![position]!!.bedRangeId)

            } else if (bedRangeList!![position]!!.selected) {
                holder.txt_name.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_grey
                    )
                )
                holder.cardView.background =
                    context.resources.getDrawable(R.drawable.rectangle_shape_greyborder)
                bedRangeList!![position]!!.selected = false
                filterClickInterface.unClickedBedroom(bedRangeList!![position]!!.bedRangeId)

            }


        }

    }

    override fun getItemCount(): Int {
        // This throws if `bedRangeList` is null.
        return bedRangeList!!.size
    }

}
