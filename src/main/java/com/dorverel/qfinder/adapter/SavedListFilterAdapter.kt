/*
 * Lists saved searches as property-style cards inflated from rent_list, filling the type,
 * category, city, bathroom and room labels from each SavedListItem. The adapter also acts as the
 * slide-click and page-change listener for image sliders. setBannerImage fills a SliderLayout with
 * one slide per image string and registers this adapter on it. ViewHolder caches the card's text
 * views, like button and slider views. Binding reads the list with non-null assertions, so the
 * list must be set before RecyclerView asks for items.
 */
package com.dorverel.qfinder.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.fragment.home.CustomImageSliderView
import com.dorverel.qfinder.fragment.rentlist.FilterResultInterface
import com.dorverel.qfinder.model.savelist.SavedListItem
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.like.LikeButton

/**
 * context is kept so setBannerImage can construct CustomImageSliderView instances outside
 * onCreateViewHolder.
 */
class SavedListFilterAdapter(val context: Context,var listItem: List<SavedListItem>?,val filterResultInterface: FilterResultInterface) :
    RecyclerView.Adapter<SavedListFilterAdapter.ViewHolder>(), BaseSliderView.OnSliderClickListener,
    ViewPagerEx.OnPageChangeListener {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.rent_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txt_resname.text = listItem!![position].propertyType
        holder.rent_txt.text = listItem!![position].categoryName
        holder.txt_adress.text = listItem!![position].cityName.toString()
        // month_txt repeats propertyType after a slash, so "Flat" shows as "/ Flat".
        holder.month_txt.text = "/ " + listItem!![position].propertyType
        holder.txt_bathroomcount.text = listItem!![position].bathroomName
        holder.txt_bedcount.text = listItem!![position].roomName

        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

            }
        })

    }
    /**
     * Rebuilds a slider from a list of image strings. The slider, the list and every entry must be
     * non-null, or the assertions throw.
     */
    private fun setBannerImage(
        bannerSliderIndicator: PagerIndicator?,
        bannerSlider: SliderLayout?,
        propertyImage: List<String?>?
    ) {
        // Clearing first means a repeated call replaces the slides instead of appending to them: a
        // call with 3 images followed by a call with 2 leaves exactly 2.
        bannerSlider!!.removeAllSliders()
        for (bannerImage in propertyImage!!) {
            val sliderView = CustomImageSliderView(context)
            sliderView
                .image(bannerImage!!)
                .image(bannerImage)
                .setOnSliderClickListener(this)
            //add your extra information
            sliderView.bundle(Bundle())
            // Each slide carries its own image string in its bundle under the key "extra", so a
            // slide-click handler can tell which image was tapped.
            sliderView.bundle
                .putString("extra", bannerImage)
            bannerSlider.addSlider(sliderView)
        }
        // The indicator is attached only after all slides exist, so it covers the full slide
        // count.
        bannerSlider.setCustomIndicator(bannerSliderIndicator)
        // 3000 is the time in milliseconds each slide stays before the slider moves on.
        bannerSlider.setDuration(3000)
        // Registers this adapter to receive the slider's page events through the ViewPagerEx
        // callbacks below.
        bannerSlider.addOnPageChangeListener(this)
    }
    override fun getItemCount(): Int {
        // This uses the same null rule as onBindViewHolder: a null list throws, and an empty list
        // yields no rows.
        return listItem!!.size
    }

    /**
     * Finds one card's views once per holder. banner_slider and banner_slider_indicator are the
     * pair that setBannerImage takes.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt_resname: TextView
        var rent_txt: TextView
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
        var banner_slider:SliderLayout
        init {
            txt_resname = itemView.findViewById(R.id.txt_resname)
            rent_txt = itemView.findViewById(R.id.rent_txt)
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
        }
    }

    override fun onSliderClick(slider: BaseSliderView?) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

    }
}
