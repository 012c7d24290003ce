/*
 * Lists one category's subcategory names inside a side drawer row. It keeps the category id and
 * name it was created with. When a row is tapped, it sends them to ItemViewClick together with the
 * tapped item, its position, the whole list and that item's subCategoryId. In the shown code,
 * SideDrawerAdapter implements ItemViewClick and passes the selection on to its own listener.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.model.api.side_drawer.CategoryDetailsItem

class SideDrawerSubCategoryAdapter(val context: Context,
                                   val categoryDetails: List<CategoryDetailsItem>?,
                                   val categoryId: Int?,
                                   val categoryName: String,
                                   val itemViewClick: ItemViewClick) : RecyclerView.Adapter<SideDrawerSubCategoryAdapter.ViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.card_drawer_subcategory, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry or name leaves the row's text empty.
        holder.subcategory_txt.text = categoryDetails?.get(position)?.subCategoryName

        holder.itemView.setOnClickListener {
            // categoryId and categoryName are the constructor values, the same for every row of
            // this adapter.
            itemViewClick?.SubcategoryClick(categoryDetails?.get(position),position, categoryDetails,categoryId,categoryDetails?.get(position)?.subCategoryId,categoryName)
        }

    }

    override fun getItemCount(): Int {
        // The list must be non-null, or the !! throws. An empty list shows no rows.
        return categoryDetails!!.size
    }

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var subcategory_txt: TextView = itemView.findViewById(R.id.subcategory_txt)
        var layout_subcategory : ConstraintLayout = itemView.findViewById(R.id.layout_subcategory)
    }

    /**
     * Receives subcategory taps. position is the index within categoryDetails, and subCategoryId
     * is taken from the item at that index.
     */
    interface ItemViewClick {
        fun SubcategoryClick(
            subCategory: CategoryDetailsItem?,
            position: Int,
            categoryDetails: List<CategoryDetailsItem>?,
            categoryId: Int?,
            subCategoryId: Int?,
            categoryName: String
        )
    }
}
