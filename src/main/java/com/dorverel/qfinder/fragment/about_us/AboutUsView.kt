/*
 * Empty contract that the about-us fragment implements so it can act as AboutUsPresenter's view
 * type.
 */
package com.dorverel.qfinder.fragment.about_us

interface AboutUsView {

}
