/*
 * Binds favourite property listings to rows of a RecyclerView and forwards row, email, call and
 * unlike taps to a FavouritesListInterface, keyed by the listing's propertyID. onCreateViewHolder
 * inflates a row and ViewHolder looks up its views once, then onBindViewHolder fills that holder
 * from the item at the given position. setBannerImage then refills the row's image slider. The
 * adapter also registers itself as the slider's click and page-change listener. getTimeAgo
 * separately turns a Date into a relative phrase measured against the device clock.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.favourites.FavouritesListInterface
import com.dorverel.qfinder.fragment.home.CustomImageSliderView
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouriteListItem
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.like.LikeButton
import com.like.OnLikeListener
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class FavouritesListAdapter(
    val context: Context,
    var favouritesListitem: List<FavouriteListItem?>?,
    val favouritesListInterface: FavouritesListInterface
) : RecyclerView.Adapter<FavouritesListAdapter.ViewHolder>(), BaseSliderView.OnSliderClickListener,
    ViewPagerEx.OnPageChangeListener {
    /**
     * Overwritten with each item's postedDate text on every bind, so it only holds the most
     * recently bound row's value.
     */
    lateinit var date: String
    private val SECOND_MILLIS = 1000
    /**
     * Derived durations in milliseconds: a minute is 60,000, an hour 3,600,000 and a day
     * 86,400,000, all within Int range.
     */
    private val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private val DAY_MILLIS = 24 * HOUR_MILLIS

    lateinit var banner_slider: SliderLayout
    lateinit var banner_slider_indicator: PagerIndicator

    /**
     * Holds the row's views so findViewById runs once per inflated row rather than on every
     * rebind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_property_name: TextView = itemView.findViewById(R.id.txt_property_name)
        var category_txt: TextView = itemView.findViewById(R.id.category_txt)
        var txt_rate: TextView = itemView.findViewById(R.id.txt_rate)
        var varient_txt: TextView = itemView.findViewById(R.id.varient_txt)
        var ratingText: TextView = itemView.findViewById(R.id.txt_rateing)
        var txt_adress: TextView = itemView.findViewById(R.id.txt_adress)
        var txt_date: TextView = itemView.findViewById(R.id.txt_date)
        var txt_bedcount: TextView = itemView.findViewById(R.id.txt_bedcount)
        var txt_bathroom_count: TextView = itemView.findViewById(R.id.txt_bathroom_count)
        var txt_sqftcount:TextView=itemView.findViewById(R.id.txt_sqftcount)
        var txt_email: TextView = itemView.findViewById(R.id.txt_email)
        var txt_call: TextView = itemView.findViewById(R.id.txt_call)
        var img_rentroom: ImageView = itemView.findViewById(R.id.img_rentroom)
        var likeButton: LikeButton = itemView.findViewById(R.id.favouriteButton)
        var banner_slider_indicator: PagerIndicator = itemView.findViewById(R.id.banner_slider_indicator)
        var banner_slider: SliderLayout = itemView.findViewById(R.id.banner_slider)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.favourites_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both the list and the entry at this position must be non-null, or binding throws.
        var item = favouritesListitem!![position]!!
        date = item.postedDate.toString()

        // A postedDate that does not match this pattern leaves finalDate null. A null postedDate
        // turns into the text "null" first.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val finalDate = try { sdf.parse(date) } catch (e: ParseException) { null }
        holder.txt_date.text = item.createdat
        holder.category_txt.text = item.categoryName
        holder.txt_property_name.text = item.name
        holder.txt_bathroom_count.text = item.batroomcount.toString()
        holder.txt_adress.text = item.address
        holder.txt_rate.text = "QAR " + item.amounts
        // An empty varient shows nothing; any other value is shown after a slash, such as " /
        // month".
        if (item.varient != ""){
            holder.varient_txt.text = " / "+item.varient
        } else {
            holder.varient_txt.text = ""
        }

        holder.txt_bedcount.text = item.roomcount
        holder.txt_sqftcount.text = item.sqft.toString() + " SQM"
        holder.txt_email.setOnClickListener {
            // The position is captured at bind time, and the item is read from the list again when
            // the tap happens. propertyID and holderEmail must be non-null at that point.
            val id = favouritesListitem!![position]!!.propertyID!!
            var email = favouritesListitem!![position]!!.holderEmail!!
            favouritesListInterface.clickedItemEmail(id, email)

        }
        holder.txt_call.setOnClickListener {
            val id = favouritesListitem!![position]!!.propertyID!!
            var phoneNumber = favouritesListitem!![position]!!.holderPhonenumber!!
            favouritesListInterface.clickedItemCall(id, phoneNumber)

        }
        // isfavourite is compared as text, so only the exact string "true" marks the button liked.
        if (item.isfavourite.equals("true")) {
            holder.likeButton.isLiked = true
        }
        setBannerImage(
            holder.banner_slider_indicator, holder.banner_slider, item.propertymoreImage
        )
        holder.likeButton.setOnLikeListener(object: OnLikeListener {
            override fun liked(likeButton: LikeButton) {

            }
            // Unliking reports the property's id to the interface and forces the button back to
            // unliked; liking does nothing.
            override fun unLiked(likeButton: LikeButton) {
                val id = favouritesListitem!![position]!!.propertyID!!
                favouritesListInterface.unLikedClick(id)
                likeButton.isLiked = false
            }
        })

        holder.itemView.setOnClickListener {
            val id = favouritesListitem!![position]!!.propertyID!!
            favouritesListInterface.clickedItem(id)
        }

    }

    private fun setBannerImage(
        bannerSliderIndicator: PagerIndicator?, bannerSlider: SliderLayout?, propertymoreImage: List<String?>?
    ) {
        // Holders are recycled, so the previous row's slides are cleared before this item's images
        // are added.
        bannerSlider!!.removeAllSliders()

        // The image list and every entry in it must be non-null. Each image URL becomes one slide.
        for( img: String? in propertymoreImage!!){
            val customImageSliderView = CustomImageSliderView(context)
            // CustomImageSliderView used to load image in image slider
            val customView = customImageSliderView.image(img!!).image(img).setOnSliderClickListener(this)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
            // The bundle must be attached before getBundle is called on the next line. It stores
            // the image URL under the key "extra".
            customImageSliderView.bundle(Bundle())
            customView.getBundle().putString("extra", img)
            bannerSlider.addSlider(customImageSliderView)
        }
        bannerSlider.setCustomIndicator(bannerSliderIndicator)
        // Each slide is shown for 3000 ms before the slider advances.
        bannerSlider.setDuration(3000)
        bannerSlider.addOnPageChangeListener(this)
    }


    override fun getItemCount(): Int {
        // The list must be non-null here as well.
        return favouritesListitem!!.size
    }

    /**
     * The slider and page callbacks below are required by the implemented interfaces and currently
     * do nothing.
     */
    override fun onSliderClick(slider: BaseSliderView?) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }


    private fun currentDate(): Date {
        val calendar = Calendar.getInstance()
        return calendar.getTime()
    }

    /**
     * Turns a timestamp into a phrase. Values below 10^12 are read as seconds, so 1,600,000,000
     * becomes 1,600,000,000,000 ms.
     */
    fun getTimeAgo(date: Date): String {
        var time = date.time
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000
        }
        val now: Long = currentDate().time
        // Times after now, and non-positive times, both yield "in the future".
        if (time > now || time <= 0) {
            return "in the future"
        }
        val diff = now - time
        // The first matching bucket wins and divisions truncate. For example, a diff of 90,000 ms
        // gives "a minute ago", 3,000,000 ms gives "50 minutes ago", 7,200,000 ms gives "2 hours
        // ago", and 200,000,000 ms gives "2 days ago".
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
            // Anything from 24 hours up to just under 48 hours reads as "yesterday".
            diff < 48 * HOUR_MILLIS -> {
                "yesterday"
            }
            else -> {
                "${diff / DAY_MILLIS} days ago"
            }
        }
    }


}
