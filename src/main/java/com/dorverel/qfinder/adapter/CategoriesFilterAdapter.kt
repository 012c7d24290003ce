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
 * Single-select category list. dataItem must be non-null before the first layout, since
 * getItemCount dereferences it with !!.
 */
class CategoriesFilterAdapter (
    val context: Context,
    var dataItem: List<FilterItemList?>?,
    val filterClickInterface: FilterClickInterface
): RecyclerView.Adapter<CategoriesFilterAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_name: TextView = itemView.findViewById<TextView>(R.id.txt_name)
        var cardView: CardView = itemView.findViewById<CardView>(R.id.cardView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.filter_custom_layout,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txt_name.text = dataItem!![position]!!.categoryName

        // Clears every flag before setting the clicked one, so at most one item is selected; the
        // full refresh then rebinds every row with its colours.
        holder.itemView.setOnClickListener {
            for (i in dataItem!!.indices){
                dataItem!![i]!!.selected = false
            }
            dataItem!![position]!!.selected = true
            notifyDataSetChanged()

            // Only an empty categorydetails list is caught here. The selection change above is
            // kept, but clickedCategory is not called.
            try {

                filterClickInterface.clickedCategory(
                    dataItem!![position]!!.categoryName!!,
                    dataItem!![position]!!.categoryId!!,
                    dataItem!![position]!!.categorydetails!![0]!!.propertyType!!,
                    dataItem!![position]!!.categorydetails!![0]!!.bathrooms!!,
                    dataItem!![position]!!.categorydetails!![0]!!.bedRooms!!,
                    dataItem!![position]!!.categorydetails!![0]!!.furnishing!!,
                    dataItem!![position]!!.categorydetails!![0]!!.maxPrice!!,
                    dataItem!![position]!!.categorydetails!![0]!!.minPrice!!,
                    dataItem!![position]!!.categorydetails!![0]!!.maxArea!!,
                    dataItem!![position]!!.categorydetails!![0]!!.minArea!!,
                    dataItem!![position]!!.categorydetails!![0]!!.priceVarient!!,
                    dataItem!![position]!!.categorydetails!![0]!!.max_prices!!.toString(),
                    dataItem!![position]!!.categorydetails!![0]!!.min_prices!!.toString(),
                    dataItem!![position]!!.isbathroomshow,
                    dataItem!![position]!!.isbedroomshow,
                    dataItem!![position]!!.isfurnishedshow
                )
            }catch (e:IndexOutOfBoundsException){
                // items without category details are ignored
            }
        }
        // Both branches set colour and background, so a recycled holder never keeps the previous
        // row's look.
        if(dataItem!![position]!!.selected){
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
        return dataItem!!.size
    }
    /**
     * Passing null makes the next getItemCount throw.
     */
    fun updateData(data: List<FilterItemList?>?)
    {
        dataItem = data
        notifyDataSetChanged()
    }


}
