/*
 * Lists categories for an upload request and reports each tap to CategoryClickInterface with the
 * item's categoryName and categoryId. A tap also tints that row's label. Separately, the adapter
 * holds a mutable list of selected items. Callers can read it, remove entries from it or check an
 * id against it, and no code here adds to it. refreshDataItem replaces the displayed list.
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
import com.dorverel.qfinder.fragment.request_upload.CategoryClickInterface
import com.dorverel.qfinder.model.api.side_drawer.DataItem

class CategorySelectionAdapter (
    val context: Context,
    var categoryList: List<DataItem>,
    var selectedCategoryItems: MutableList<DataItem>,
    val categoryClickInterface: CategoryClickInterface
): RecyclerView.Adapter<CategorySelectionAdapter.ViewHolder>() {

    var selected_position = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_upload_item: TextView = itemView.findViewById(R.id.txt_upload_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view:View = LayoutInflater.from(parent.context).inflate(R.layout.upload_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_upload_item.text = categoryList[position].categoryName
        // Only the tapped row's label is tinted, and other rows are not reset here.
        holder.itemView.setOnClickListener {
            holder.txt_upload_item.setTextColor(Color.parseColor("#5f1656"))
            categoryClickInterface.clickedCategory(
                categoryList[position].categoryName!!,
                categoryList[position].categoryId!!
            )
        }
    }

    override fun getItemCount(): Int {
      return categoryList.size
    }

   fun removeSelected(items: DataItem)
   {
       // Removes one element equal to items; if none matches, the list is left as it was.
       selectedCategoryItems.remove(items)
   }
    fun getSelected(): List<DataItem> {
        // Returns the same mutable list the adapter holds, so changes made through it show up in
        // idCheck and removeSelected.
        return selectedCategoryItems
    }
    fun idCheck(id:Int):Boolean{
        // A linear scan that skips entries with a null categoryId: for id 5 and entries [null, 5],
        // it returns true at the second entry.
        for (item in selectedCategoryItems) {
            if (item.categoryId != null) {
                if (id == item.categoryId){
                    return true
                }
            }
        }
          return false
    }
    fun refreshDataItem(items: List<DataItem>?) {
        // The !! requires a non-null list, and the full redraw shows the new items.
        categoryList = items!!
        notifyDataSetChanged()
    }

}
