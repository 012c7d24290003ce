/*
 * Shows recommended property listings as cards in a RecyclerView. Each card is filled from a
 * RecommendListItem, and card taps and like toggles go to a RecommendedListInterface callback with
 * the item's propertyId. onCreateViewHolder inflates the recommended_list layout, ViewHolder looks
 * up its views once, and onBindViewHolder copies item fields into them and loads the image with
 * Glide. The item list is a nullable var read with !! when counting and binding, so it must be
 * non-null before the RecyclerView asks for items.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.home.RecommendedListInterface
import com.dorverel.qfinder.model.api.top_property_refresh.RecommendListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.like.LikeButton
import com.like.OnLikeListener

/**
 * recommendedListItem is a plain var, so assigning a new list does not by itself refresh the
 * RecyclerView.
 */
class RecommendedListAdapter(
    val context: Context,
    var recommendedListItem: ArrayList<RecommendListItem>?,
    val recommendedListClick: RecommendedListInterface
) : RecyclerView.Adapter<RecommendedListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.recommended_list,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_property_name.text = recommendedListItem!![position].propertyTitle
        holder.category_txt.text= recommendedListItem!![position].categoryName
        // Formatting with %s turns a null roomcount into the text "null" instead of throwing.
        holder.txt_bedcount.text=String.format("%s", recommendedListItem!![position].roomcount)
        // Currency and amount are joined with one space, so currency "X" and amount 500 show as "X
        // 500".
        holder.txt_rate.text=recommendedListItem!![position].currency+" "+recommendedListItem!![position].amounts
        holder.txt_bathroom_count.text=String.format("%s", recommendedListItem!![position].batroomcount)
        // An empty varient shows nothing; a value "A" is shown as " / A" so it reads as a suffix.
        if (recommendedListItem!![position].varient==""){
            holder.varient_txt.text=""

        }else{
            holder.varient_txt.text=" / "+recommendedListItem!![position].varient
        }
        holder.txt_adress.text=recommendedListItem!![position].address
        // No space is added before the unit, so sqfeet 120 shows as "120SQM".
        holder.txt_sqftcount.text=recommendedListItem!![position].sqfeet.toString()+"SQM"
        // Any exception while starting the Glide load is swallowed so the rest of the card still
        // binds. no_image_rect is shown while loading, on a failed load, and when the image model
        // is null.
        try {
            Glide.with(context)
                .load(recommendedListItem!![position].propertyImage)

                .centerCrop()
                .placeholder(R.drawable.no_image_rect)
                .error(R.drawable.no_image_rect)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(R.drawable.no_image_rect)
                .into(holder.img_rentroom)
        } catch (e: Exception) {
        }


        // The position captured here is the one passed to this bind call.
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                recommendedListClick.clickedItem(recommendedListItem!![position].propertyId!!)
            }

        })
        // The heart is filled only when isfavourite is exactly the string "true".
        holder.likeButton.setLiked(recommendedListItem!![position].isfavourite == "true")
        holder.likeButton.setOnLikeListener(object : OnLikeListener {

            // The callback is told first, then the button's state is set to match the toggle.
            override fun liked(likeButton: LikeButton) {
                recommendedListClick.likedClick(recommendedListItem!![position].propertyId!!)
                likeButton.setLiked(true)
            }

            override fun unLiked(likeButton: LikeButton) {
                recommendedListClick.unLikedClick(recommendedListItem!![position].propertyId!!)
                likeButton.setLiked(false)
            }
        })
    }

    override fun getItemCount(): Int {
        return recommendedListItem!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var img_rentroom = itemView.findViewById(R.id.img_rentroom) as ImageView
        var txt_property_name = itemView.findViewById(R.id.txt_property_name) as TextView
        var category_txt = itemView.findViewById(R.id.category_txt) as TextView
        var txt_rate=itemView.findViewById(R.id.txt_rate) as TextView
        var txt_adress=itemView.findViewById(R.id.txt_adress) as TextView
        var txt_rateing=itemView.findViewById(R.id.txt_rateing) as TextView
        var txt_bedcount=itemView.findViewById(R.id.txt_bedcount) as TextView
        var txt_bathroom_count=itemView.findViewById(R.id.txt_bathroom_count) as TextView
        var txt_sqftcount=itemView.findViewById(R.id.txt_sqftcount) as TextView
        var varient_txt=itemView.findViewById(R.id.varient_txt) as TextView
        var likeButton=itemView.findViewById(R.id.favouriteButton) as LikeButton
        var cv_recommendedlist=itemView.findViewById(R.id.cv_recommendedlist) as CardView

    }
}
