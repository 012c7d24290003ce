/*
 * Presenter for DetailActivity that binds the given view as soon as it is constructed.
 */
package com.dorverel.qfinder.activity.details

import com.dorverel.qfinder.base.BasePresenter

class DetailActivityPresenter(detailActivityView: DetailActivityView) : BasePresenter<DetailActivityView>(){
    init {
        attachView(detailActivityView)
    }
}
