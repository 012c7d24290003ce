/*
 * Shows a list of chosen city names, each row with a close icon. The owner passes in a new list
 * through refreshList, which keeps that list and redraws every row. Tapping a row's close icon
 * sends the city name and its row index to LocationClickInterface.removeButtonClick. This adapter
 * never changes the list itself.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.signup.LocationClickInterface

class SelecetedCityAdapter(val context: Context, val locationClickInterface: LocationClickInterface) :
    RecyclerView.Adapter<SelecetedCityAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until the first refreshList call.
     */
    var listOfCity: List<String> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.selected_cites_list, parent, false)
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameCity.text = listOfCity[position]
        holder.closeIconCity.setOnClickListener {
            // The index is the position given at bind time. The city string is read from
            // listOfCity when the icon is tapped.
            locationClickInterface.removeButtonClick(listOfCity[position], position)

        }


    }

    override fun getItemCount(): Int {
        return listOfCity.size
    }

    fun refreshList(listOfCity: List<String>) {
        // Keeps the caller's list by reference, so later changes to that list appear only on the
        // next rebind.
        this.listOfCity = listOfCity
        // No per-item difference is computed, so every row is rebound.
        notifyDataSetChanged()


    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameCity: TextView = itemView.findViewById(R.id.nameCity)
        val closeIconCity: ImageView = itemView.findViewById(R.id.closeIconCity)
        val constraintLayoutCity: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutCity)
    }

}
