/*
 * Lists the subcategory names of CategoryDetailsItem rows. When a row is tapped, its text gets a
 * fixed colour and that row's subCategoryName and subCategoryId go to PropertyClickInterface. The
 * adapter also holds a selectedItems list that callers can read, trim and query by subCategoryId,
 * and refreshDataItem swaps the shown list.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.request_upload.PropertyClickInterface
import com.dorverel.qfinder.model.api.side_drawer.CategoryDetailsItem

class PropertySelectionAdapter(
    val context: Context,
    var propertyList: List<CategoryDetailsItem>,
    var selectedItems: MutableList<CategoryDetailsItem>,
    val propertyClickInterface: PropertyClickInterface
) : RecyclerView.Adapter<PropertySelectionAdapter.ViewHolder>() {
    var selected_position = -1
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_upload_item = itemView.findViewById<TextView>(R.id.txt_upload_item)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.upload_item,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = propertyList[position]
        holder.txt_upload_item.text = data.subCategoryName

        // The listener captures the position at bind time and reads propertyList at that position
        // when the tap happens.
        holder.itemView.setOnClickListener(View.OnClickListener {
            holder.txt_upload_item.setTextColor(Color.parseColor("#5f1656"));

           // Throws if the tapped item has a null name or a null id.
           propertyClickInterface.clickedProperty(propertyList[position].subCategoryName!!,propertyList[position].subCategoryId!!)
        })


    }

    override fun getItemCount() = propertyList.size

    fun removeSelected(items: CategoryDetailsItem) {
        selectedItems.remove(items)
    }

    fun getSelected(): MutableList<CategoryDetailsItem> {
        return selectedItems
    }

    /**
     * Returns true as soon as any selected item has this subCategoryId, and false on an empty
     * list.
     */
    fun idCheck(i: Int): Boolean {
        for (item in selectedItems) {
            if (i == item.subCategoryId) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces only the shown list and leaves selectedItems as it is; a null list throws.
     */
    fun refreshDataItem(items: List<CategoryDetailsItem>?) {
        this.propertyList = items!!
        notifyDataSetChanged()
    }
}
