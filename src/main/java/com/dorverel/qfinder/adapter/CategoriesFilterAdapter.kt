/*
 * Shows filter categories as cards and keeps a single one marked as selected through each item's
 * own selected flag. A tap clears the flag on every item, sets it on the tapped one and redraws
 * all rows. It then sends the category's name, id and the fields of its first categorydetails
 * entry to FilterClickInterface.clickedCategory. Binding reads the flag to choose the selected or
 * unselected look. updateData swaps in a new list and redraws it in full.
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
import com.dorverel.qfinder.model.api.common_filter.FilterItemList

/**
 * Single-select category list. categoryList must be non-null before the first layout, since
 * getItemCount dereferences it with !!.
 */
class CategoriesFilterAdapter (
    val context: Context,
    var categoryList: List<FilterItemList?>?,
    val filterClickInterface: FilterClickInterface
): RecyclerView.Adapter<CategoriesFilterAdapter.ViewHolder>() {

    /**
     * Holds the name label and card so binding can restyle them without looking them up again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_name: TextView = itemView.findViewById<TextView>(R.id.txt_name)
        var cardView: CardView = itemView.findViewById<CardView>(R.id.cardView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.filter_custom_layout,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txt_name.text = categoryList!![position]!!.categoryName

        // The lambda keeps the position from bind time, which stays valid because every change in
        // this adapter rebinds all rows.
        holder.itemView.setOnClickListener {
            // Clearing every flag before setting one keeps a single selection: with A selected,
            // tapping C leaves only C true.
            for (i in categoryList!!.indices){
                categoryList!![i]!!.selected = false
            }
            categoryList!![position]!!.selected = true
            // A full redraw is needed because the row that was selected before must lose its
            // style, and its position is not stored anywhere.
            notifyDataSetChanged()

            // The detail values all come from categorydetails[0], and max_prices and min_prices
            // are passed as strings. An empty details list throws IndexOutOfBoundsException, which
            // is caught, so the selection still changes but no callback is sent.
            try {

                filterClickInterface.clickedCategory(
                    categoryList!![position]!!.categoryName!!,
                    categoryList!![position]!!.categoryId!!,
                    categoryList!![position]!!.categorydetails!![0]!!.propertyType!!,
                    categoryList!![position]!!.categorydetails!![0]!!.bathrooms!!,
                    categoryList!![position]!!.categorydetails!![0]!!.bedRooms!!,
                    categoryList!![position]!!.categorydetails!![0]!!.furnishing!!,
                    categoryList!![position]!!.categorydetails!![0]!!.maxPrice!!,
                    categoryList!![position]!!.categorydetails!![0]!!.minPrice!!,
                    categoryList!![position]!!.categorydetails!![0]!!.maxArea!!,
                    categoryList!![position]!!.categorydetails!![0]!!.minArea!!,
                    categoryList!![position]!!.categorydetails!![0]!!.priceVarient!!,
                    categoryList!![position]!!.categorydetails!![0]!!.max_prices!!.toString(),
                    categoryList!![position]!!.categorydetails!![0]!!.min_prices!!.toString(),
                    categoryList!![position]!!.isbathroomshow,
                    categoryList!![position]!!.isbedroomshow,
                    categoryList!![position]!!.isfurnishedshow
                )
            }catch (e:IndexOutOfBoundsException){
                // items without category details are ignored
            }
        }
        // Both branches set the text colour and the background because holders are recycled, so a
        // row must not keep the look of an item it showed before.
        if(categoryList!![position]!!.selected){
            holder.txt_name.setTextColor(
                ContextCompat.getColor(
                context, R.color.white
            ))
            holder.cardView.background = context.resources.getDrawable(R.drawable.filter_selector_bg)
        }
        else{
            holder.txt_name.setTextColor(ContextCompat.getColor(
                context, R.color.color_grey
            ))
            holder.cardView.background = context.resources.getDrawable(R.drawable.rectangle_shape_greyborder)
        }
    }

    override fun getItemCount(): Int {
        return categoryList!!.size
    }
    fun updateData(data: List<FilterItemList?>?)
    {
        // The selected flags live on the items, so the new list brings its own selection state.
        categoryList = data
        notifyDataSetChanged()
    }


}
