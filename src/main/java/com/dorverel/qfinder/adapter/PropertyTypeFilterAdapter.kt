/*
 * Shows property types as single-choice filter cards in a RecyclerView. The `selected` flag on
 * each PropertyTypeItem is the only selection state, and both the click handler and the binding
 * read it. Tapping a card clears every flag, sets the tapped one and redraws all rows. It then
 * sends the item's subCategoryId, the whole list and its bedroom, bathroom and furnished flags to
 * FilterClickInterface. Binding reads the flag to choose white text on the selector background or
 * grey text on a grey border.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.filter.FilterClickInterface
import com.dorverel.qfinder.model.api.common_filter.PropertyTypeItem

class PropertyTypeFilterAdapter(
    val context: Context, var propertyTypeList: List<PropertyTypeItem?>?,
    val filterClickInterface: FilterClickInterface
) : RecyclerView.Adapter<PropertyTypeFilterAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_custom_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list and every item in it must be non-null, because `!!` throws here otherwise.
        holder.txt_name.text = propertyTypeList!![position]!!.propertyType

        // Replaced by the listener set right after it
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                holder.itemView.background = context.resources.getDrawable(R.drawable.rectangle_shape_meroonborder)
            }

        })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing every flag first means only one item stays selected. For example, if
                // item 0 is selected in a list of 3 and item 2 is tapped, only item 2 ends up
                // true.
                for (i in 0 until propertyTypeList!!.size) {
                    propertyTypeList!![i]!!.selected = false
                }

                propertyTypeList!![position]!!.selected = true
                // Rebinding all rows is what removes the highlight from the previously selected
                // card, not just the tapped one.
                notifyDataSetChanged()

                // The tapped item needs non-null subCategoryId, isbedroom, isbathroom and
                // isfurnished, or `!!` throws before the callback runs. The receiver gets the list
                // with the new selection already applied.
                filterClickInterface.clickedProperty(
                    propertyTypeList!!.get(position)!!.subCategoryId!!,
                    propertyTypeList!!,
                    propertyTypeList!![position]!!.isbedroom!!,
                    propertyTypeList!![position]!!.isbathroom!!,
                    propertyTypeList!![position]!!.isfurnished!!,
                )

            }

        })

        // Both branches set the colour and background on every bind, because a recycled holder
        // still carries the last row's styling.
        if (propertyTypeList!![position]!!.selected) {
            holder.txt_name!!.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.cardView.background = context.resources.getDrawable(R.drawable.filter_selector_bg)
        } else {
            holder.txt_name!!.setTextColor(ContextCompat.getColor(context, R.color.color_grey))
            holder.cardView.background = context.resources.getDrawable(R.drawable.rectangle_shape_greyborder)
        }
    }

    override fun getItemCount(): Int {
        return propertyTypeList!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_name = itemView.findViewById<TextView>(R.id.txt_name)
        var cardView = itemView.findViewById<CardView>(R.id.cardView)
    }

}
