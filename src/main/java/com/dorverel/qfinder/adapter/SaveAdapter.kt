/*
 * Shows each saved search from a list of SavedListItem as a card inflated from saved_list, and
 * reports taps back through SavedListInterface. RecyclerView calls onCreateViewHolder to inflate a
 * card and cache its views in ViewHolder, then calls onBindViewHolder to fill those views for one
 * position. The list and each item's searchParams are read with non-null assertions, so both must
 * be set before the adapter is attached.
 */
package com.dorverel.qfinder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.save.SavedListInterface
import com.dorverel.qfinder.model.savelist.SavedListItem

class SaveAdapter(var savedListItem: List<SavedListItem>?, val savedListInterface: SavedListInterface) : RecyclerView.Adapter<SaveAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView= LayoutInflater.from(parent.context).
                inflate(R.layout.saved_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name_title.text = savedListItem!![position].saveName
        holder.value_category.text = savedListItem!![position].categoryName
        holder.value_type.text = savedListItem!![position].propertyType

        // When priceFrom is empty the cell shows only a dash. Otherwise the range is built from
        // priceFroms, priceTos and currency, with no space before the currency, so 100, 500 and
        // USD give "100 - 500USD".
        if(savedListItem!![position].searchParams!!.priceFrom == ""){
            holder.value_price.text =" - "
        }else{
           holder.value_price.text = savedListItem!![position].searchParams!!.priceFroms.toString() + " - " + savedListItem!![position].searchParams!!.priceTos.toString() + savedListItem!![position].currency
        }
        if(savedListItem!![position].searchParams!!.properySizefrom == ""){
            holder.value_area.text =" - "
        }else{
            // Area follows the same rule, keyed on properySizefrom, so 50 and 120 render as "50 -
            // 120SQM".
            holder.value_area.text = savedListItem!![position].searchParams!!.properySizefrom.toString() + " - " + savedListItem!![position].searchParams!!.properySizeto + "SQM"
        }
        holder.txt_adress.text = savedListItem!![position].cityName.toString()
        holder.value_bathroom.text = savedListItem!![position].searchParams!!.bathrooms.toString()
        holder.value_bedroom.text = savedListItem!![position].searchParams!!.rooms.toString()

        // The listener captures the position passed at bind time and sends that item's addSavedId,
        // which must be non-null or the tap throws.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                savedListInterface.clickedItem(savedListItem!![position].addSavedId!!)
            }
        })
    }
    override fun getItemCount(): Int {
        // A null list throws here, while an empty list yields zero rows.
        return savedListItem!!.size
    }



    /**
     * Looks up the card's views once per holder, so rebinding while scrolling only assigns text.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var relativeLayoutDeletedContacts: RelativeLayout
        var cv_savelist: CardView? =null
        var name_title: TextView
        var value_category: TextView
        var value_type: TextView
        var value_price: TextView
        var value_area: TextView
        var value_bedroom: TextView
        var value_bathroom: TextView
        var txt_adress: TextView
        init {
            relativeLayoutDeletedContacts = itemView.findViewById(R.id.relativeLayoutDelete)
            name_title = itemView.findViewById(R.id.name_title)
            value_category = itemView.findViewById(R.id.value_category)
            value_type = itemView.findViewById(R.id.value_type)
            value_price = itemView.findViewById(R.id.value_price)
            value_area = itemView.findViewById(R.id.value_area)
            value_bedroom = itemView.findViewById(R.id.value_bedroom)
            value_bathroom = itemView.findViewById(R.id.value_bathroom)
            txt_adress = itemView.findViewById(R.id.txt_adress)


        }
    }



}
