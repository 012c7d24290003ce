/*
 * Shows two rows of the card_rent layout exactly as inflated. The count is fixed and binding sets
 * nothing.
 */
package com.dorverel.qfinder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R

class ListAdapter :
    RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_rent, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This fixed count does not depend on any data; changing it changes how many copies
        // appear.
        return 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
