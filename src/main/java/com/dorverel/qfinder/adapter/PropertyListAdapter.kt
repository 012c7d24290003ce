/*
 * Binds a list of property listings into RecyclerView rows inflated from rent_list, filling text
 * fields, a like toggle, a viewed marker and an image slider for each item. Row taps, like and
 * unlike toggles, and email and call taps are forwarded to the PropertyListInterface with the
 * item's propertyID and, where relevant, its contact email or number. The list is held in a public
 * var and read with non-null assertions on every bind, so it and each item must be non-null while
 * the adapter is attached. getTimeAgo turns a Date into a relative label measured from the current
 * clock.
 */
package com.dorverel.qfinder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.AgentCompPropList.PropertyListInterface
import com.dorverel.qfinder.fragment.home.CustomImageSliderView
import com.dorverel.qfinder.model.api.AgentCompPropResponse.PropListItem
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.like.LikeButton
import com.like.OnLikeListener
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class PropertyListAdapter(val context: Context, var propertyListItem: ArrayList<PropListItem?>?,
                          val propertyResultInterface: PropertyListInterface) :
    RecyclerView.Adapter<PropertyListAdapter.ViewHolder>(),BaseSliderView.OnSliderClickListener{

    /**
     * Overwritten on every bind with the current item's postedDate as text, so it holds only the
     * most recently bound row's value.
     */
    lateinit var date: String
    var positionScroll=0

    /**
     * Millisecond units for getTimeAgo; DAY_MILLIS works out to 86,400,000, which still fits in an
     * Int.
     */
    private val SECOND_MILLIS = 1000
    private val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private val DAY_MILLIS = 24 * HOUR_MILLIS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rent_list, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The pattern has no zone or fraction part; a postedDate that does not match leaves
        // dateValue null.
        date = propertyListItem!![position]!!.postedDate.toString()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val dateValue: Date? = try { sdf.parse(date) } catch (e: ParseException) { null }

        // Only a varient equal to "" blanks the label; any other value is shown after a slash, so
        // "month" shows as "/ month".
        if(propertyListItem!![position]!!.varient.equals("")){
            holder.month_txt.text=""
        }else{
            holder.month_txt.text="/ "+propertyListItem!![position]!!.varient
        }

        holder.txt_date.text=propertyListItem!![position]!!.createdat
        holder.txt_property_name.text=propertyListItem!![position]!!.name
        holder.category_txt.text=propertyListItem!![position]!!.categoryName
        holder.txt_adress.text=propertyListItem!![position]!!.address
        holder.txt_bathroomcount.text=propertyListItem!![position]!!.batroomcount.toString()
        holder.txt_bedcount.text=propertyListItem!![position]!!.roomcount
        holder.txt_sqftcount.text=propertyListItem!![position]!!.sqft.toString()
        // Currency and amount are joined with one space, e.g. "USD" and "1200" give "USD 1200".
        holder.txt_rate.text=propertyListItem!![position]!!.curencyVarient+" "+ propertyListItem!![position]!!.amounts

        // The listener reads the list at the bound position only when clicked, and that item's
        // propertyID must be non-null at that moment.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                propertyResultInterface.clickedItem(
                    propertyListItem!![position]!!.propertyID!!)
            }
        })

        // The like state is set in both branches because the holder and its LikeButton are reused
        // for other rows; isFavourite must be non-null.
        if (propertyListItem!![position]!!.isFavourite!!){
            holder.likeButton.isLiked=true
        }else{
            holder.likeButton.isLiked=false
        }

        // Viewed rows show the marker and dim the slider to 30% opacity; the else branch restores
        // both for recycled holders.
        if (propertyListItem!![position]!!.isViewd!!){
            holder.is_viewed_txt.visibility=View.VISIBLE
            holder.banner_slider.alpha=0.3f
        }else{
            holder.is_viewed_txt.visibility=View.GONE
            holder.banner_slider.alpha=1f
        }

        setBannerImage(propertyListItem!![position]!!.propertyImage,holder.banner_slider,holder.banner_slider_indicator,holder.txt_img_count)
        //adding likebutton click
        holder.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                propertyResultInterface.likedClick(propertyListItem!![position]!!.propertyID!!)
                likeButton.isLiked = true
            }
            override fun unLiked(likeButton: LikeButton) {
                propertyResultInterface.unLikedClick(propertyListItem!![position]!!.propertyID!!)
                likeButton.isLiked = false
            }
        })

        // Email and call taps pass the propertyID along with the contact field, and both must be
        // non-null when tapped.
        holder.txt_email.setOnClickListener {
            propertyResultInterface.clickedItemEmail(propertyListItem!![position]!!.propertyID!!,propertyListItem!![position]!!.contactEmail!!)
        }

        holder.txt_call.setOnClickListener {
            propertyResultInterface.clickedItemCall(propertyListItem!![position]!!.propertyID!!,propertyListItem!![position]!!.contactNumber!!)
        }
    }


    /**
     * Rebuilds the slider on every bind: it clears slides left by a recycled holder, adds one
     * CustomImageSliderView per image string with that string stored under "extra", then sets the
     * indicator, a 4000 ms duration and a page listener for the counter. A null list, slider or
     * image entry throws a NullPointerException that the catch block swallows, leaving any slides
     * added so far.
     */
    private fun setBannerImage(
        propertyImage: List<String?>?,
        bannerSlider: SliderLayout?,
        indicator: PagerIndicator?,
        txtImgCount: TextView?
    ) {
        try {
            bannerSlider!!.removeAllSliders();

            for (img in propertyImage!!) {
                val sliderView =
                    CustomImageSliderView(
                        context
                    )
                sliderView.image(img!!)

                // The second image call returns the slider view so the click listener can be
                // chained onto it; onSliderClick below takes no action.
                sliderView.image(img)
                    .setOnSliderClickListener(this);

                // A fresh Bundle must be attached before the image string is stored in it.
                sliderView.bundle(Bundle());

                sliderView.bundle
                    .putString("extra", img);
                bannerSlider.addSlider(sliderView);
            }

            bannerSlider.setCustomIndicator(indicator);
            bannerSlider.setDuration(4000);
            bannerSlider.addOnPageChangeListener(object : ViewPagerEx.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Position is zero-based, so the first of three images shows "1/3".
                override fun onPageSelected(position: Int) {
                    // set the position of the current image and total images in the slider
                  txtImgCount!!.setText((position + 1).toString()+ "/" + propertyImage.size.toString())
                }
            })
        }catch (e:NullPointerException){

        }

    }

    /**
     * Slides route their clicks here, but nothing is done with them.
     */
    override fun onSliderClick(slider: BaseSliderView?) {
    }

    /**
     * Asserts the list is non-null; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return propertyListItem!!.size
    }

    /**
     * Looks up each row view once so binding avoids repeated findViewById calls; month_txt and
     * varient_txt both resolve the same R.id.varient_txt view.
     */
    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var txt_property_name = itemView.findViewById<TextView>(R.id.txt_property_name)
        var category_txt = itemView.findViewById<TextView>(R.id.category_txt)
        var txt_adress = itemView.findViewById<TextView>(R.id.txt_adress)
        var txt_rate = itemView.findViewById<TextView>(R.id.txt_rate)
        var month_txt = itemView.findViewById<TextView>(R.id.varient_txt)
        var txt_rateing = itemView.findViewById<TextView>(R.id.txt_rateing)
        var txt_bedcount = itemView.findViewById<TextView>(R.id.txt_bedcount)
        var txt_bathroomcount = itemView.findViewById<TextView>(R.id.txt_bathroomcount)
        var txt_sqftcount = itemView.findViewById<TextView>(R.id.txt_sqftcount)
        var likeButton = itemView.findViewById<LikeButton>(R.id.favouriteButton)
        var is_viewed_txt = itemView.findViewById<TextView>(R.id.is_viewed_txt)
        var banner_slider_indicator = itemView.findViewById<PagerIndicator>(R.id.banner_slider_indicator)
       var banner_slider = itemView.findViewById<SliderLayout>(R.id.banner_slider)
        var txt_email = itemView.findViewById<TextView>(R.id.txt_email)
        var txt_call = itemView.findViewById<TextView>(R.id.txt_call)
        var txt_date = itemView.findViewById<TextView>(R.id.txt_date)
        var txt_img_count = itemView.findViewById<TextView>(R.id.txt_img_count)
        var varient_txt = itemView.findViewById<TextView>(R.id.varient_txt)

    }

    private fun currentDate(): Date {
        val cal = Calendar.getInstance()
        return cal.time
    }
    /**
     * Values below 10^12 are treated as seconds and scaled by 1000. Future or non-positive times
     * return "in the future"; otherwise the gap to now is bucketed. For example, 90,000 ms gives
     * "a minute ago", 5 hours gives "5 hours ago", 30 hours gives "yesterday", and 100 hours gives
     * 100 / 24 = "4 days ago".
     */
    fun getTimeAgo(date: Date): String {
        var time = date.time
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000
        }
        val now = currentDate().time
        if (time > now || time <= 0) {
            return "in the future"
        }

        val diff = now - time
        // Branches are tested in ascending order and the divisions are integer, so a gap of 59
        // minutes 59 seconds reads "59 minutes ago".
        return when {
            diff < MINUTE_MILLIS -> {
                "moments ago"
            }
            diff < 2 * MINUTE_MILLIS -> {
                "a minute ago"
            }
            diff < 60 * MINUTE_MILLIS -> {
                "${diff / MINUTE_MILLIS} minutes ago"
            }
            diff < 2 * HOUR_MILLIS -> {
                "an hour ago"
            }
            diff < 24 * HOUR_MILLIS -> {
                "${diff / HOUR_MILLIS} hours ago"
            }
            diff < 48 * HOUR_MILLIS -> {
                "yesterday"
            }
            else -> {
                "${diff / DAY_MILLIS} days ago"
            }
        }
    }
}
