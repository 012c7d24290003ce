/*
 * Binds RecentPropertyItem entries into recent-search cards. Each card shows bed, bath and area
 * counts, title, category, address, rating, price, an optional variant suffix, an image and a
 * favourite state. The adapter never changes the items. Likes, unlikes and card taps are passed to
 * RecommendedListInterface as the item's propertyId through likedClick, unLikedClick and
 * clickedItem. The like button starts from the item's isfavourite string at bind time, and the
 * like callbacks set it to match the user's action.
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
import com.dorverel.qfinder.fragment.home.RecommendedListInterface
import com.dorverel.qfinder.model.api.recent_property.RecentPropertyItem
import com.bumptech.glide.Glide
import com.like.LikeButton
import com.like.OnLikeListener

class RecentSearchesAdapter(
    val context: Context,
    var rescentsearchListItem: ArrayList<RecentPropertyItem?>?,
    val rescentSearchListClick: RecommendedListInterface
) : RecyclerView.Adapter<RecentSearchesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recent_searches_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_bedcount.text = rescentsearchListItem!![position]!!.roomcount
        holder.txt_bathroom_count.text = rescentsearchListItem!![position]!!.batroomcount
        // The suffix is appended with no space, so a sqfeet value of "120" displays as "120SQM".
        holder.txt_sqftcount.text = "${rescentsearchListItem!![position]!!.sqfeet}SQM"
        holder.txt_resname.text = rescentsearchListItem!![position]!!.propertyTitle
        holder.category_txt.text = rescentsearchListItem!![position]!!.categoryName
        holder.txt_adress.text = rescentsearchListItem!![position]!!.address
        holder.txt_rating.text = rescentsearchListItem!![position]!!.rating
        // The price is the currency, one space, then the amount: currency "USD" and amounts "900"
        // show "USD 900".
        holder.txt_rate.text =
            rescentsearchListItem!![position]!!.currency + " " + rescentsearchListItem!![position]!!.amounts
        // The " / variant" suffix is shown only when `varient` is not the empty string.
        if (rescentsearchListItem!![position]!!.varient != "") {
            holder.varient_txt.text = " / " + rescentsearchListItem!![position]!!.varient
        } else {
            // The text is cleared explicitly so a recycled card does not keep the previous row's
            // suffix.
            holder.varient_txt.text = ""
        }


        // Both callbacks need a non-null propertyId because of `!!`, and each forwards it before
        // setting the button state itself.
        holder.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                rescentSearchListClick.likedClick(rescentsearchListItem!![position]!!.propertyId!!)
                likeButton.isLiked = true


            }

            override fun unLiked(likeButton: LikeButton) {
                rescentSearchListClick.unLikedClick(rescentsearchListItem!![position]!!.propertyId!!)
                likeButton.isLiked = false
            }

        })


        // Only the exact string "true" shows the item as liked. Any other value, including null,
        // shows it as not liked.
        holder.likeButton.isLiked = rescentsearchListItem!![position]!!.isfavourite.equals("true")
        // Glide shows no_image while loading, when the load fails, and when propertyImage is null.
        // An exception thrown while starting the load is swallowed, and binding carries on.
        try {
            Glide.with(context)
                .load(rescentsearchListItem!![position]!!.propertyImage)
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .fitCenter()
                .fallback(R.drawable.no_image)
                .into(holder.img_room)
        } catch (e: Exception) {

        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping anywhere on the card opens the item by its propertyId, which must be
                // non-null.
                rescentSearchListClick.clickedItem(rescentsearchListItem!![position]!!.propertyId!!)
            }

        })

    }

    override fun getItemCount(): Int {
        return rescentsearchListItem!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_resname = itemView.findViewById<TextView>(R.id.txt_resname)
        /**
         * The holder's field names do not always match the layout ids. txt_rating reads
         * R.id.txt_rateing, and varient_txt reads R.id.txt_rupee_room.
         */
        var txt_rating = itemView.findViewById<TextView>(R.id.txt_rateing)
        var category_txt = itemView.findViewById<TextView>(R.id.category_txt)
        var txt_adress = itemView.findViewById<TextView>(R.id.txt_adress)
        var txt_rate = itemView.findViewById<TextView>(R.id.txt_rate)
        var img_room = itemView.findViewById<ImageView>(R.id.img_room)
        var varient_txt = itemView.findViewById<TextView>(R.id.txt_rupee_room)
        var likeButton = itemView.findViewById<LikeButton>(R.id.likeButton)
        var txt_bedcount = itemView.findViewById<TextView>(R.id.txt_bedcount)
        var txt_bathroom_count = itemView.findViewById<TextView>(R.id.txt_bathroom_count)
        var txt_sqftcount = itemView.findViewById<TextView>(R.id.txt_sqftcount)

    }
}
