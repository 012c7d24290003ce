/*
 * Shows cities as checkboxes and keeps a shared selection list in step with taps. Binding reads
 * selectedItems to tick each box, and the holder's listener adds to or removes from that same
 * list, so getSelected returns what is ticked. The refresh methods swap lists and redraw every
 * row.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.city.CityItem
import com.dorverel.qfinder.fragment.signup.LocationClickInterface

/**
 * cityItemList is what is shown, and selectedItems is edited in place by the listener and
 * removeSelected, so the selection list passed in must be mutable at runtime.
 */
class CityAdapter(val context: Context, var cityItemList: List<CityItem>, var selectedItems:  List<CityItem>,val locationClickInterface: LocationClickInterface) : RecyclerView.Adapter<CityAdapter.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.cities_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkboxBoxView.text = cityItemList[position].cityName
        // Check state is rebuilt from selectedItems on every bind because holders are reused
        // across rows, with the listener off so that binding does not act as a tap; cityId must
        // not be null.
        holder.checkboxBoxView.setOnCheckedChangeListener(null)
        holder.checkboxBoxView.isChecked = idCheck(cityItemList[position].cityId!!)
        holder.checkboxBoxView.setOnCheckedChangeListener(holder.checkedListener)
    }

    override fun getItemCount(): Int {
        return cityItemList.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var checkboxBoxView : CheckBox = itemView.findViewById(R.id.checkboxCities)
        val checkedListener: CompoundButton.OnCheckedChangeListener




        init {

            // A city id of -1 is handed to the location callback instead of being selected
            checkedListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->

                if (cityItemList[position].cityId != -1){
                    if (isChecked) {
                        // Skips the add when the item is already present, so ticking twice leaves
                        // one entry.
                        if (!selectedItems.contains(cityItemList[position]))

                            (selectedItems as MutableList<CityItem>).add(cityItemList[position])

                    }else{
                        removeSelected(cityItemList[position])
                    }
                }else{
                    locationClickInterface.clickedCityItem(isChecked)

                }


            }
            checkboxBoxView.setOnCheckedChangeListener(checkedListener)



        }

    }
    fun    removeSelected(items: CityItem) {
        (selectedItems as MutableList<CityItem>).remove(items)
    }

    fun getSelected(): List<CityItem>{
        return selectedItems
    }

    /**
     * Scans every selected item and matches on cityId only, so a different object with the same id
     * still counts. For example, selected ids [3, 7] give true for 7 and false for 5.
     */
    fun idCheck(id : Int): Boolean {
        var ischeck = false
        for (item in selectedItems){
            if (item.cityId==id){
                ischeck = true
            }
        }
        return ischeck
    }

    /**
     * Both arguments are cast to MutableList, so a null or read-only list throws. The new
     * selection becomes the list that later ticks edit.
     */
    fun refreshData(items: List<CityItem>? ,selecteditems: List<CityItem>?) {

        this.cityItemList=items as MutableList<CityItem>
        this.selectedItems=selecteditems as MutableList<CityItem>
        Log.e("data",selectedItems.toString())
        notifyDataSetChanged()
    }
    /**
     * Replaces only the rows. The current selection is kept and reapplied on the redraw.
     */
    fun refreshDataItem(items: List<CityItem>?) {

        this.cityItemList=items!!
        notifyDataSetChanged()
    }


}
