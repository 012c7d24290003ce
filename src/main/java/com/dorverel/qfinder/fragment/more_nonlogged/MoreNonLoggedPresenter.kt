/*
 * Presenter with no actions of its own; it only attaches the non-logged view.
 */
package com.dorverel.qfinder.fragment.more_nonlogged

import com.dorverel.qfinder.base.BasePresenter

class MoreNonLoggedPresenter(moreView: MoreNonLoggedView?) : BasePresenter<MoreNonLoggedView?>() {
    init {
        super.attachView(moreView)
    }
}
