/*
 * Builds the side drawer as a list of categories, where each row holds a nested list of its
 * subcategories. Tapping the category name layout flips the DataItem's expand flag and redraws.
 * Each bind then reads that flag to show or hide the expanded section. Tapping the category text
 * reports the category id and name to SideDrawerInterface. Subcategory taps come up from a
 * SideDrawerSubCategoryAdapter created per row, through this class's ItemViewClick implementation,
 * and are forwarded as items.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.home.SideDrawerInterface
import com.dorverel.qfinder.model.api.side_drawer.CategoryDetailsItem
import com.dorverel.qfinder.model.api.side_drawer.DataItem

class SideDrawerAdapter(
    val context: Context,
    var categoryItem: List<DataItem>?,
    val sideDrawerClick: SideDrawerInterface
) : RecyclerView.Adapter<SideDrawerAdapter.ViewHolder>(), SideDrawerSubCategoryAdapter.ItemViewClick {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.card_sidedrawer, parent, false)
        )
    }

    /**
     * Replaced on every bind, so it only refers to the nested adapter of the row bound most
     * recently.
     */
    lateinit var sideDrawersubAdapter: SideDrawerSubCategoryAdapter

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val dataItem: DataItem? = categoryItem?.get(position)

        holder.category_txt.text = categoryItem?.get(position)?.categoryName

        // The !! throws if the list or its entry is null. Keeping expand in the model lets a
        // recycled view show the right state.
        var visibility = if (dataItem!!.expand) View.VISIBLE else View.GONE

        holder.expanded_view.visibility = visibility

        Log.d("EXPAND" , "onBindViewHolder: "+dataItem.expand+" ,"+position)

        holder.category_name_layout.setOnClickListener {
            // Flipping the flag does not change the view by itself. The following rebind applies
            // it: for example, expand going from false to true makes the next bind set
            // expanded_view to VISIBLE.
            dataItem.expand = !dataItem.expand
            notifyDataSetChanged()
        }
        holder.category_txt.setOnClickListener {
            sideDrawerClick.clickedCategorySideDrawer(
                categoryItem!![position].categoryId,
                categoryItem!![position].categoryName!!
            )
        }



        // Each bind creates a new nested adapter with this row's subcategories, id and name, and
        // passes this adapter as the click receiver. A null categoryName makes the !! throw.
        sideDrawersubAdapter = SideDrawerSubCategoryAdapter(context,categoryItem?.get(position)?.categoryDetails as List<CategoryDetailsItem>?,categoryItem?.get(position)?.categoryId,categoryItem?.get(position)?.categoryName!!,this)
        val sideDrawerLayoutManager = LinearLayoutManager(context)
        sideDrawerLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.sideDrawer_rv_subcategory.layoutManager = sideDrawerLayoutManager
        holder.sideDrawer_rv_subcategory.adapter = sideDrawersubAdapter

    }

    override fun getItemCount(): Int {
        // Throws if categoryItem is null. An empty list gives zero rows.
        return categoryItem!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var category_txt: TextView = itemView.findViewById(R.id.category_txt)
        var img_down_arrow: ImageView = itemView.findViewById(R.id.img_down_arrow)
        var expanded_view: RelativeLayout = itemView.findViewById(R.id.expanded_view)
        var category_name_layout: ConstraintLayout= itemView.findViewById(R.id.category_name_layout)
        var sideDrawer_rv_subcategory: RecyclerView = itemView.findViewById(R.id.sideDrawer_rv_subcategory)
    }

    override fun SubcategoryClick(
        subCategory: CategoryDetailsItem?,
        position: Int,
        categoryDetails: List<CategoryDetailsItem>?,
        categoryId: Int?,
        subCategoryId: Int?,
        categoryName: String
    ) {

        // Only the category id, the subcategory's id and the category name are passed on.
        // subCategory and its subCategoryId must be non-null, or the !! throws.
        sideDrawerClick.clickedItemSideDrawer(categoryId,subCategory?.subCategoryId!!,categoryName)
    }
}
