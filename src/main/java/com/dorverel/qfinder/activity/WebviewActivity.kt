/*
 * Shows a web page in a WebView under a custom title with a back image, with the action bar
 * hidden. Callers set the shared url and Header before starting the activity. onCreate puts Header
 * into the title text, then initThis configures the WebView and loads url, and onClick wires up
 * the back image.
 */
package com.dorverel.qfinder.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorverel.qfinder.R

class WebviewActivity : AppCompatActivity() {

    /**
     * These are static and shared by every instance. onCreate reads them once, so they must be set
     * before the activity starts; changing them later does not update a page that is already open.
     */
    companion object {
        var url: String = ""
        var Header: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_webview)
        supportActionBar?.hide()
        val txt_webview = findViewById<TextView>(R.id.txt_webview)
        txt_webview.text=Header
        initThis()
        onClick()

    }

    private fun initThis() {

        findViewById<WebView>(R.id.webview).getSettings().setAppCacheEnabled(false)
        findViewById<WebView>(R.id.webview).clearCache(true)
        // JavaScript must stay enabled, or the javascript: URL that runs after each page load
        // would not execute.
        findViewById<WebView>(R.id.webview).getSettings().setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webview).settings.setDomStorageEnabled(true)
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // This runs after each finished page load, so the HTML hand-off repeats for every page
            // the WebView moves to.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hands the loaded page's HTML to the AndroidFunction JavaScript interface
                findViewById<WebView>(R.id.webview).loadUrl(
                    "javascript:window.AndroidFunction.processHTML('<head>'+" +
                            "document.getElementsByTagName('html')[0].innerHTML+'</head>');"
                )
            }
        }

        // Loading starts only after the client is installed, so the first page also reaches
        // onPageFinished.
        findViewById<WebView>(R.id.webview).loadUrl(url)

    }

    private fun onClick() {
        findViewById<ImageView>(R.id.img_back_btn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                onBackPressed()

            }
        })
    }
}
