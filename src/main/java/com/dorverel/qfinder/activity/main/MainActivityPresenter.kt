/*
 * Presenter whose constructor immediately attaches the given main-screen view to its base
 * presenter.
 */
package com.dorverel.qfinder.activity.main

import com.dorverel.qfinder.base.BasePresenter

class MainActivityPresenter(mainActivityView: MainActivityView?) :
    BasePresenter<MainActivityView>() {
    init {
        attachView(mainActivityView)
    }
}
