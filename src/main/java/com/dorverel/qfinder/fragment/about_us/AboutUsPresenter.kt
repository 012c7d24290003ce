/*
 * Presenter for the about-us screen; it only attaches its view at construction and makes no
 * requests.
 */
package com.dorverel.qfinder.fragment.about_us

import com.dorverel.qfinder.base.BasePresenter

class AboutUsPresenter(aboutUsView: AboutUsView) :
    BasePresenter<AboutUsView>() {


    init {
        attachView(aboutUsView)
    }

}
