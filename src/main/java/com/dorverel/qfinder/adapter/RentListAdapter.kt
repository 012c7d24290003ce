/*
 * Binds a nullable list of filter results into rent_list rows for a RecyclerView, with one row per
 * item. Each bind fills the text fields, sets the like and viewed state, rebuilds the row's image
 * slider, and wires taps so each one reports the item's propertyID to FilterResultInterface. The
 * list must be set before the RecyclerView asks for the count or binds a row, because both read it
 * through !!. getTimeAgo is a separate helper that turns a Date into a relative phrase such as "3
 * hours ago".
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
import com.dorverel.qfinder.fragment.home.CustomImageSliderView
import com.dorverel.qfinder.fragment.rentlist.FilterResultInterface
import com.dorverel.qfinder.model.api.filter_new.FilterResultListItem
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.like.LikeButton
import com.like.OnLikeListener
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class RentListAdapter(
    val context: Context,
    var rentListItem: ArrayList<FilterResultListItem>?,
    val filterResultInterface: FilterResultInterface
) : RecyclerView.Adapter<RentListAdapter.ViewHolder>(), BaseSliderView.OnSliderClickListener {
    var positionScroll = 0
    // Java-style accessor for FilterResultListFragment's getRentListItem() calls.
    @JvmName("rentListItemAccessor") fun getRentListItem() = rentListItem
    /**
     * Shared by every row and overwritten on each bind, so it only ever holds the postedDate of
     * the row bound last. The string template turns a null postedDate into the text "null".
     */
    lateinit var date:String


    /**
     * Looks up each child view once when the row is inflated, so binding a recycled row does not
     * repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_property_name: TextView
        var category_txt: TextView
        var txt_adress: TextView

        var txt_rate: TextView
        var month_txt: TextView
        var txt_rateing: TextView
        var txt_bedcount: TextView
        var txt_bathroomcount: TextView
        var txt_sqftcount: TextView
        var likeButton: LikeButton
        var is_viewed_txt: TextView
        var banner_slider_indicator: PagerIndicator
        var banner_slider: SliderLayout
        var txt_email: TextView
        var txt_call: TextView
        var txt_date: TextView
        var txt_img_count: TextView


        init {
            txt_property_name = itemView.findViewById(R.id.txt_property_name)
            category_txt = itemView.findViewById(R.id.category_txt)
            txt_adress = itemView.findViewById(R.id.txt_adress)
            txt_rate = itemView.findViewById(R.id.txt_rate)
            month_txt = itemView.findViewById(R.id.month_txt)
            txt_rateing = itemView.findViewById(R.id.txt_rateing)
            txt_bedcount = itemView.findViewById(R.id.txt_bedcount)
            txt_bathroomcount = itemView.findViewById(R.id.txt_bathroomcount)
            txt_sqftcount = itemView.findViewById(R.id.txt_sqftcount)
            likeButton = itemView.findViewById(R.id.favouriteButton)
            is_viewed_txt = itemView.findViewById(R.id.is_viewed_txt)
            banner_slider_indicator = itemView.findViewById(R.id.banner_slider_indicator)
            banner_slider = itemView.findViewById(R.id.banner_slider)
            txt_email = itemView.findViewById(R.id.txt_email)
            txt_call = itemView.findViewById(R.id.txt_call)
            txt_date = itemView.findViewById(R.id.txt_date)
            txt_img_count = itemView.findViewById(R.id.txt_img_count)
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RentListAdapter.ViewHolder {

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.rent_list, parent, false)
            return ViewHolder(view)

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RentListAdapter.ViewHolder, position: Int) {

        date = "${rentListItem!![position].postedDate}"
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try { simpleDateFormat.parse(date) } catch (e: ParseException) { }

        // createdat is shown exactly as received, with no date formatting.
        holder.txt_date.text = rentListItem!![position].createdat
        holder.txt_property_name.text = rentListItem!![position].name
        holder.category_txt.text = rentListItem!![position].categoryName
        holder.txt_adress.text = rentListItem!![position].address
        // A varient of "month", for example, shows as "/ month".
        holder.month_txt.text = "/ ${rentListItem!![position].varient}"
        holder.txt_bathroomcount.text = "${rentListItem!![position].batroomcount}"
        holder.txt_bedcount.text = rentListItem!![position].roomcount
        holder.txt_sqftcount.text = "${rentListItem!![position].sqft}"
        // Currency and amount are joined by a space, so "$" and "1200" show as "$ 1200".
        holder.txt_rate.text =
            "${rentListItem!![position].curencyVarient} ${rentListItem!![position].amounts}"

        // The list is read when the tap happens, not at bind time, so a null propertyID throws at
        // click time.
        holder.itemView.setOnClickListener {
            filterResultInterface.clickedItem(rentListItem!![position].propertyID!!)
        }
        // Both branches set the state explicitly because rows are recycled and would otherwise
        // keep the previous item's like state.
        if (rentListItem!![position].isfavourite.equals("true")) {
            holder.likeButton.isLiked = true
        } else {
            holder.likeButton.isLiked = false
        }
        // Viewed items show the label and dim the slider to 0.3 alpha. The else branch restores
        // full alpha and hides the label on recycled rows.
        if (rentListItem!![position].isViewd.equals("true")) {
            holder.is_viewed_txt.visibility = View.VISIBLE
            holder.banner_slider.alpha = 0.3f
        } else {
            holder.is_viewed_txt.visibility = View.GONE
            holder.banner_slider.alpha = 1f
        }
        // The slider is rebuilt on every bind because the SliderLayout belongs to a recycled row.
        setBannerImage(
            holder.banner_slider_indicator,
            holder.banner_slider,
            rentListItem!![position].propertyImage,
            holder.txt_img_count
        )
        // Each callback reports to the interface first and then sets isLiked, so the button stays
        // in the state the user chose.
        holder.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                filterResultInterface.likedClick(rentListItem!![position].propertyID!!)
                likeButton.isLiked = true
            }

            override fun unLiked(likeButton: LikeButton) {
                filterResultInterface.unLikedClick(rentListItem!![position].propertyID!!)
                likeButton.isLiked = false
            }

        })
        // The email and call taps pass propertyID along with the contact value, and either one
        // being null throws at tap time.
        holder.txt_email.setOnClickListener {
            filterResultInterface.clickedItemEmail(
                rentListItem!![position].propertyID!!,
                rentListItem!![position].contactEmail!!
            )
        }
        holder.txt_call.setOnClickListener {
            filterResultInterface.clickedItemCall(
                rentListItem!![position].propertyID!!,
                rentListItem!![position].contactNumber!!
            )
        }

    }

    /*
    * Property image slider
    * */
    private fun setBannerImage(
        banner_slider_indicator: PagerIndicator,
        banner_slider: SliderLayout?,
        propertyImage: List<String?>?,
        txt_img_count: TextView?
    ) {
        // The NullPointerException catch covers a null slider, list or image URL. Building stops
        // silently, which can leave a slider with only some of its slides.
        try {

            // Clears the slides left by the item this recycled row showed before.
            banner_slider!!.removeAllSliders()

            // Each URL becomes one center-cropped slide, and a Bundle stores the URL under
            // "extra".
            for (img in propertyImage!!) {

                val sliderView = CustomImageSliderView(context)
                sliderView
                    .image(img!!)
                    .image(img)

                    .setOnSliderClickListener(this)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)

                sliderView.bundle(Bundle())
                sliderView.bundle.putString("extra", img)
                banner_slider.addSlider(sliderView)
            }
            // Links the row's own indicator to the slider and sets the duration to 4000 ms.
            banner_slider.setCustomIndicator(banner_slider_indicator)
            banner_slider.setDuration(4000)
            banner_slider.addOnPageChangeListener(object : ViewPagerEx.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {

                }

                override fun onPageSelected(i: Int) {
                    // The counter is 1-based, so page index 2 of 5 images shows "3/5". It changes
                    // only when the page changes, so it is not filled in at bind time.
                    txt_img_count!!.text = "${i + 1}/${propertyImage.size}"
                }

                override fun onPageScrollStateChanged(i: Int) {

                }
            })
        } catch (ex: NullPointerException) {
        }
    }

    override fun getItemCount(): Int {
        // Throws if the list is null.
        return rentListItem!!.size
    }

    override fun onSliderClick(slider: BaseSliderView?) {

    }

    /**
     * Millisecond unit sizes. DAY_MILLIS is 86,400,000, which fits in an Int.
     */
    private val SECOND_MILLIS = 1000
    private val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private val DAY_MILLIS = 24 * HOUR_MILLIS

    /**
     * Reads the current instant from a default Calendar.
     */
    private fun currentDate():Date{
            val now = Calendar.getInstance()
            return now.time
    }

    fun getTimeAgo(date: Date): String {
        var time = date
        // Values below 1,000,000,000,000 are treated as seconds, so 1,600,000,000 becomes
        // 1,600,000,000,000 ms.
        if (time.time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time = Date(time.time * 1000)
        }

        val now = currentDate().time
        // A timestamp later than now, or one that is zero or negative, returns "in the future"
        // instead of a negative difference.
        if (time.time > now || time.time <= 0) {
            return "in the future"
        }

        val diff = now - time.time
        // Buckets are checked smallest first, and counts use integer division. A 90-minute diff
        // (5,400,000 ms) fails the under-60-minutes test and passes the under-2-hours test, giving
        // "an hour ago". A 30-hour diff gives "yesterday", and a 50-hour diff gives "2 days ago".
        return if (diff < MINUTE_MILLIS) {
            "moments ago"
        } else if (diff < 2 * MINUTE_MILLIS) {
            "a minute ago"
        } else if (diff < 60 * MINUTE_MILLIS) {
            (diff / MINUTE_MILLIS).toString() + " minutes ago"
        } else if (diff < 2 * HOUR_MILLIS) {
            "an hour ago"
        } else if (diff < 24 * HOUR_MILLIS) {
            (diff / HOUR_MILLIS).toString() + " hours ago"
        } else if (diff < 48 * HOUR_MILLIS) {
            "yesterday"
        } else {
            (diff / DAY_MILLIS).toString() + " days ago"
        }
    }

}
