/*
 * Shows floor plan listings in a RecyclerView. Each item gets one floor_plan_list row showing its
 * name, address, room, bathroom and size text, a reformatted posting date and a Glide-loaded
 * image. The adapter reads the constructor's list directly on every count and bind, so the list
 * and each item in it must be non-null then, or the `!!` calls throw. Tapping a row passes that
 * item's property ID to the FloorPlanInterface given at construction.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.floorplan.FloorPlanInterface
import com.dorverel.qfinder.model.api.floor_plan_list.FloorPlanListItem
import com.bumptech.glide.Glide

class FloorListAdapter (val context: Context, var floorListitem: List<FloorPlanListItem?>?, val floorPlanClick: FloorPlanInterface
) :
    RecyclerView.Adapter<FloorListAdapter.ViewHolder>() {

    /**
     * Scratch value reused by every bind: it first holds the raw posted date and then the
     * formatted one. Nothing outside onBindViewHolder reads it.
     */
    lateinit var date: String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.floor_plan_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return floorListitem?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reformat the posted date, e.g. "2021-05-10 10:30:00" -> "May 10"
        date = floorListitem!!.get(position)!!.postedDate.toString()
        // Parsing throws if postedDate does not match this pattern. A null postedDate becomes the
        // text "null" through toString and fails the same way.
        val parsedDate = SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(date)
        date = SimpleDateFormat("MMM d").format(parsedDate)

        holder.txt_resname.setText(floorListitem!![position]!!.name)
        holder.txt_adress.setText(floorListitem!![position]!!.address)
        holder.txt_bedcount.setText(floorListitem!![position]!!.roomcount)
        holder.txt_bathroom.setText(floorListitem!![position]!!.batroomcount)
        // Appends the unit with no space, so a sqft of 1200 shows as "1200sqft".
        holder.txt_sqftcount.setText("${floorListitem!![position]!!.sqft}sqft")
        holder.txt_date.setText("Posted ${date}")

        try {
            // Placeholder, error and fallback all use dummy_1, so that image shows while loading,
            // when the load fails, and when propertyImage is null.
            Glide.with(context)
                .load(floorListitem!![position]!!.propertyImage)
                .centerCrop()
                .placeholder(R.drawable.dummy_1)
                .error(R.drawable.dummy_1)
                .fallback(R.drawable.dummy_1)
                .into(holder.img_rentroom)
        } catch (e: Exception) {

        }

        // The listener reads the item at the position captured in this bind. propertyID must be
        // non-null or the tap throws.
        holder.itemView.setOnClickListener(View.OnClickListener {
            val proprtyID = floorListitem!![position]!!.propertyID!!
           floorPlanClick.onFloorPlanClicked(proprtyID)
        })
    }

    /**
     * Looks up the row's views once per holder and reuses them across binds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt_resname = itemView.findViewById(R.id.txt_resname) as TextView
        var txt_adress = itemView.findViewById(R.id.txt_adress) as TextView
        var txt_bedcount = itemView.findViewById(R.id.txt_bedcount) as TextView
        var txt_bathroom = itemView.findViewById(R.id.txt_bathroom) as TextView
        var txt_sqftcount = itemView.findViewById(R.id.txt_sqftcount) as TextView
        var txt_date = itemView.findViewById(R.id.txt_date) as TextView
        var img_rentroom = itemView.findViewById(R.id.img_rentroom) as ImageView
    }
}
