/*
 * Hosts a single WebView whose address comes from the fragment arguments; the back image hands
 * control to the host activity's back handling.
 */
package com.dorverel.qfinder.fragment.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpFragment

/**
 * The WEBVIEW page of DetailActivity: loads the address handed in under OBJECT_TARGET.
 */
class WebViewFragment : MvpFragment<WebViewPresenter>(), WebViewView {

    object webviewObjects {
        var OBJECT_TARGET = "OBJECT_TARGET"
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        val webview = view.findViewById<WebView>(R.id.webview)
        // A plain WebViewClient keeps link taps loading inside this WebView rather than opening an
        // outside browser app.
        webview.webViewClient = WebViewClient()
        // The argument is read as any Serializable and converted with toString before loading, so
        // it need not be a String.
        webview.loadUrl(arguments?.getSerializable(webviewObjects.OBJECT_TARGET)?.toString() ?: "")
        view.findViewById<ImageView>(R.id.img_back_btn).setOnClickListener { activity?.onBackPressed() }
        return view
    }
}
