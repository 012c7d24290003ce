package com.dorverel.qfinder.activity.splash

import com.dorverel.qfinder.base.BasePresenter

/**
 * Attaches the splash view when constructed and holds no other state.
 */
class SplashPresenter(splashView: SplashView?) : BasePresenter<SplashView>() {
    init {
        attachView(splashView)
    }
}
