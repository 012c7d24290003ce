/*
 * Renders each contacted property in contactListItem as a history card and forwards taps to
 * historyClickInterface. Binding fills the text fields, sets the heart from isfavourite and loads
 * the image with Glide. It also wires like, unlike and row clicks to callbacks keyed by
 * propertyID. refreshList swaps the shown list and redraws, while setData fills a separate
 * contactList that binding does not read.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.history.HistoryClickinterface
import com.dorverel.qfinder.model.api.history.ContactedlistItem
import com.dorverel.qfinder.model.api.history.ViewlistItem
import com.bumptech.glide.Glide
import com.like.LikeButton
import com.like.OnLikeListener

/**
 * contactListItem must be non-null whenever the list is drawn, because getItemCount and binding
 * dereference it with !!.
 */
class ContactListAdapter(val context: Context,var contactListItem: List<ContactedlistItem>?, val historyClickInterface: HistoryClickinterface) : RecyclerView.Adapter<ContactListAdapter.ViewHolder>() {

    var contactList: ArrayList<ContactedlistItem> = ArrayList()
    var viewList: ArrayList<ViewlistItem> = ArrayList()
    var arraysize: Int = 0
    var commonstring : String? =""

    fun setData(mcontactList: ArrayList<ContactedlistItem>){
        this.contactList = mcontactList

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.card_history,parent,false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Fields are filled only for a non-empty list, but the row click below is attached either
        // way.
        if (contactListItem!!.size>0){
            holder.txt_bedcount.text = contactListItem!![position].roomcount
            holder.txt_bathroom_count.text = contactListItem!![position].batroomcount
            // Square metres are appended without a space, so sqft 120 shows as "120SQM".
            holder.txt_sqftcount.text = contactListItem!![position].sqft.toString() + "SQM"
            holder.txt_resname.text = contactListItem?.get(position)?.name
            holder.type_txt.text = contactListItem?.get(position)?.categoryName
            holder.txt_adress.text = contactListItem?.get(position)?.address

            // Currency and amount are joined by one space, so "USD" and "500" give "USD 500".
            holder.txt_rate.text = contactListItem?.get(position)?.currency +" "+contactListItem?.get(position)?.amounts

            // A non-empty variant is shown after a slash, so "month" becomes " /month". An empty
            // one clears any text left by a reused holder.
            if (contactListItem?.get(position)?.varient !=""){
                holder.varient_txt.text = " /"+contactListItem?.get(position)?.varient
            }else{
                holder.varient_txt.text = ""
            }

            // The listener is replaced on each bind so that its callbacks use this row's position.
            // propertyID must not be null.
            holder.likeButton.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    historyClickInterface.likedClick(contactListItem!![position].propertyID!!)
                    likeButton.isLiked=true
                }

                override fun unLiked(likeButton: LikeButton) {
                    historyClickInterface.unLikedClick(contactListItem!![position].propertyID!!)
                    likeButton.isLiked=false
                }

            })

            // isfavourite is a string, so only the exact text "true" shows the heart as liked.
            if (contactListItem!![position].isfavourite == "true"){
                holder.likeButton.isLiked = true
            }else{
                holder.likeButton.isLiked = false
            }
            // Glide shows dummy_1 while loading, on failure and for a null image. Any exception
            // thrown here is ignored, and the card keeps its text.
            try{
                Glide.with(context).load(contactListItem!![position].propertyImage).centerCrop().placeholder(R.drawable.dummy_1).error(R.drawable.dummy_1).fallback(R.drawable.dummy_1).into(holder.img_titleroom);
            }
            catch (e:Exception){

            }

        }
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Sends the row's propertyID, which must be non-null.
                historyClickInterface.clickedItemView(contactListItem!![position].propertyID!!)
            }

        })


    }

    override fun getItemCount(): Int {
        return contactListItem!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt_resname : TextView = itemView.findViewById(R.id.txt_resname)
        var type_txt :TextView = itemView.findViewById(R.id.type_txt)
        var img_titleroom : ImageView = itemView.findViewById(R.id.img_titleroom)
        var txt_adress : TextView = itemView.findViewById(R.id.txt_adress)
        var txt_rate : TextView = itemView.findViewById(R.id.txt_rate)
        var varient_txt : TextView = itemView.findViewById(R.id.varient_txt)
        var likeButton : LikeButton = itemView.findViewById(R.id.heart_button)
        var txt_bedcount : TextView = itemView.findViewById(R.id.txt_bedcount)
        var txt_bathroom_count : TextView = itemView.findViewById(R.id.txt_bathroom_count)
        var txt_sqftcount : TextView = itemView.findViewById(R.id.txt_sqftcount)

        /**
         * Hides a separate view with id likeButton. The heart used in binding is heart_button.
         */
        init { itemView.findViewById<View>(R.id.likeButton).visibility = View.GONE }
    }
    /**
     * Replaces the whole list and redraws every row.
     */
    fun refreshList(contactListItem: List<ContactedlistItem> ) {

        this.contactListItem=contactListItem
        notifyDataSetChanged()
    }
}
