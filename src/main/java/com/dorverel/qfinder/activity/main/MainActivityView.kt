/*
 * Marker interface with no members, used as the view type of MainActivityPresenter.
 */
package com.dorverel.qfinder.activity.main

interface MainActivityView
