/*
 * Presenter for the web view screen; it attaches the given view during construction.
 */
package com.dorverel.qfinder.fragment.webview

import com.dorverel.qfinder.base.BasePresenter

class WebViewPresenter(webviewView: WebViewView) : BasePresenter<WebViewView>() {

    init {
        attachView(webviewView)
    }
}
