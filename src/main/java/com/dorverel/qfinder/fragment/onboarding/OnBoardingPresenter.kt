/*
 * Presenter whose only work is attaching the onboarding view when constructed.
 */
package com.dorverel.qfinder.fragment.onboarding

import com.dorverel.qfinder.base.BasePresenter

class OnBoardingPresenter(view: OnBoardingView) : BasePresenter<OnBoardingView>() {
    init {
        attachView(view)
    }

}
