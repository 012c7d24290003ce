/*
 * Binds a list of history property entries into card_history rows of a RecyclerView. The list
 * comes from the constructor and can be swapped by setData, which forces a full rebind.
 * getItemCount and onBindViewHolder both read that same list. Each bound row passes taps and like
 * toggles, with the item's propertyID, to the HistoryClickinterface, so the host handles
 * navigation and favourites. Row images load through Glide.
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
import com.dorverel.qfinder.model.api.history.ViewlistItem
import com.bumptech.glide.Glide
import com.like.LikeButton
import com.like.OnLikeListener

class ViewListAdapter(
    context: Context,
    viewlistItem: List<ViewlistItem?>?,
    historyClickInterface: HistoryClickinterface
) :
    RecyclerView.Adapter<ViewListAdapter.ViewHolder>() {
    var viewlist = ArrayList<ViewlistItem>()
    val historyClickInterface:HistoryClickinterface
    val context:Context
    var viewlistItem: List<ViewlistItem?>?

    init {
        this.context=context
        this.viewlistItem=viewlistItem
        this.historyClickInterface=historyClickInterface
    }

    /**
     * Replaces the list reference rather than copying its items, then notifyDataSetChanged makes
     * the RecyclerView recount and rebind every row from the new list.
     */
    fun setData(viewlistItem: ArrayList<ViewlistItem>) {
        this.viewlistItem = viewlistItem
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_resname = itemView.findViewById<TextView>(R.id.txt_resname)
        var type_txt = itemView.findViewById<TextView>(R.id.type_txt)
        var img_titleroom = itemView.findViewById<ImageView>(R.id.img_titleroom)
        var txt_adress = itemView.findViewById<TextView>(R.id.txt_adress)
        var txt_rate = itemView.findViewById<TextView>(R.id.txt_rate)
        var varient_txt = itemView.findViewById<TextView>(R.id.txt_month)
        var likeButton = itemView.findViewById<LikeButton>(R.id.likeButton)
        var txt_bedcount = itemView.findViewById<TextView>(R.id.txt_bedcount)
        var txt_bathroom_count = itemView.findViewById<TextView>(R.id.txt_bathroom_count)
        var txt_sqftcount = itemView.findViewById<TextView>(R.id.txt_sqftcount)

        /**
         * Every inflated card hides its heart_button, so in this list only likeButton shows
         * favourite state.
         */
        init { itemView.findViewById<View>(R.id.heart_button).visibility = View.GONE }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_history, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every field below reads viewlistItem, the constructor list or the one setData last gave, and
     * never viewlist. A null list or a null element throws NullPointerException here.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_bedcount.setText(viewlistItem!!.get(position)!!.roomcount)
        holder.txt_bathroom_count.setText(viewlistItem!!.get(position)!!.batroomcount)
        // A sqft of 120 shows as "120SQM", with no space before the unit.
        holder.txt_sqftcount.setText(viewlistItem!!.get(position)!!.sqft.toString() + "SQM")
        holder.txt_resname.setText(viewlistItem!!.get(position)!!.name)
        holder.type_txt.setText(viewlistItem!!.get(position)!!.categoryName)
        holder.txt_adress.setText(viewlistItem!!.get(position)!!.address)
        // A currency of "USD" with amounts 500 shows as "USD 500".
        holder.txt_rate.setText(viewlistItem!!.get(position)!!.currency + " " + viewlistItem!!.get(position)!!.amounts)
        // Only an empty string skips the suffix. When it is skipped, varient_txt is cleared so a
        // recycled holder does not keep another item's suffix.
        if (viewlistItem!!.get(position)!!.varient != "")
        {
            holder.varient_txt.setText(" /" + viewlistItem!!.get(position)!!.varient)
        }
        else
        {
            holder.varient_txt.setText("")
        }
        // A null isfavourite makes the safe call yield null, which is not equal to true, so the
        // row shows unliked; only the exact lowercase "true" counts.
        if (viewlistItem!!.get(position)!!.isfavourite?.equals("true") == true)
        {
            holder.likeButton.setLiked(true)
        }
        else
        {
            // Recycled holders may still show the previous item's liked state
            holder.likeButton.setLiked(false)
        }
        // position is captured when the row is bound, but the list is read at click time; a null
        // propertyID throws here.
        holder.itemView.setOnClickListener(View.OnClickListener {
            historyClickInterface.clickedItemView(viewlistItem!!.get(position)!!.propertyID!!)
        })
        // Each toggle first reports the propertyID to the interface, then sets the button to the
        // matching state.
        holder.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                historyClickInterface.likedClick(viewlistItem!!.get(position)!!.propertyID!!)
                likeButton.setLiked(true)
            }

            override fun unLiked(likeButton: LikeButton) {
                historyClickInterface.unLikedClick(viewlistItem!!.get(position)!!.propertyID!!)
                likeButton.setLiked(false)
            }
        })
        // Any exception thrown while building the Glide request is swallowed, so the bind still
        // finishes. Sources that fail to load show dummy_1 through error, and null sources show it
        // through fallback.
        try {
            Glide.with(context).load(viewlistItem!!.get(position)!!.propertyImage)
                .centerCrop()
                .placeholder(R.drawable.dummy_1)
                .error(R.drawable.dummy_1)
                .fallback(R.drawable.dummy_1)
                .into(holder.img_titleroom)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun getItemCount(): Int {
        // Throws if viewlistItem is null.
        return viewlistItem!!.size
    }
}
