/*
 * Shows one checkbox per CityItem and keeps selectedItems in step with what the user ticks.
 * Ticking a city adds it once and unticking removes it, except for a city whose id is -1, whose
 * state goes to LocationClickInterface instead. Binding rebuilds each box from selectedItems by
 * cityId, so the list, not the recycled view, holds the selection. refreshData replaces both lists
 * and refreshDataItem replaces only the cities, while getSelected hands out the live list rather
 * than a copy.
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
import com.dorverel.qfinder.fragment.signup.LocationClickInterface
import com.dorverel.qfinder.model.api.common_filter.CityItem

class LocationSuggestionAdapter(
    val context: Context,
    var cityItemList:List<CityItem>,
    var selectedItems: MutableList<CityItem>,
    val locationClickInterface: LocationClickInterface
):RecyclerView.Adapter<LocationSuggestionAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val checkboxBoxView = itemView.findViewById<CheckBox>(R.id.checkboxCities)
        /**
         * Kept as a field so that onBindViewHolder can detach and reattach this same listener
         * around setting isChecked.
         */
        val checkedListener: CompoundButton.OnCheckedChangeListener
        init {
            // A city id of -1 is delegated to the click interface; other cities toggle the selection
            checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if(cityItemList[position].cityId == -1){
                    locationClickInterface.clickedCityItem(isChecked)
                }else{
                    if(isChecked){
                        // The contains check stops a repeated tick from adding the same city
                        // twice.
                        if(!selectedItems.contains(cityItemList[position])){
                            selectedItems.add(cityItemList[position])
                        }
                    }else{
                        removeSelected(cityItemList[position])
                    }
                }

            }
            checkboxBoxView.setOnCheckedChangeListener(checkedListener)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cities_item,
                parent,false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkboxBoxView.text = cityItemList[position].cityName
        // Throws if a city has no cityId. The box's state comes from selectedItems, not from the
        // view, and is set with the listener off so that binding does not act as a tap.
        holder.checkboxBoxView.setOnCheckedChangeListener(null)
        holder.checkboxBoxView.isChecked = idCheck(cityItemList[position].cityId!!)
        holder.checkboxBoxView.setOnCheckedChangeListener(holder.checkedListener)
    }

    override fun getItemCount() = cityItemList.size

    fun removeSelected(items :CityItem) {
        selectedItems.remove(items)
    }
    fun getSelected(): MutableList<CityItem> {
        return selectedItems
    }
    /**
     * Matches on cityId alone, so if a selected city has id 5, any row whose cityId is 5 shows as
     * ticked.
     */
    fun idCheck(i:Int) :Boolean {
        for ( item in selectedItems) {
            if(i == item.cityId)
            {
                return true
            }
        }
        return false
    }
    fun refreshData(items: List<CityItem>?, selectedItems: List<CityItem>?) {
        // A null argument makes these casts throw, and the adapter then holds and changes the very
        // list objects passed in.
        this.cityItemList = items as MutableList<CityItem>
        this.selectedItems = selectedItems as MutableList<CityItem>
        Log.e("data", selectedItems.toString())
        notifyDataSetChanged()
    }

    fun refreshDataItem(items: List<CityItem>?) {
        // The selection is kept across this refresh, and a null list throws.
        this.cityItemList = items!!
        notifyDataSetChanged()
    }
}
