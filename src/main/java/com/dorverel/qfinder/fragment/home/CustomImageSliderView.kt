/*
 * Builds each slider page from the custom_slider_imageview layout, finds its image view by the
 * daimajia_slider_image id, and hands both to the base class's bindEventAndShow, which binds
 * events and shows the image.
 */
package com.dorverel.qfinder.fragment.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.dorverel.qfinder.R
import com.daimajia.slider.library.SliderTypes.BaseSliderView

class CustomImageSliderView(context: Context) : BaseSliderView(context) {

    override fun getView(): View {
        val mInflater = LayoutInflater.from(context)
        val v = mInflater.inflate(R.layout.custom_slider_imageview, null)
        var targetImageView = v.findViewById(R.id.daimajia_slider_image) as ImageView

        bindEventAndShow(v, targetImageView)

        return v

    }
}
