/*
 * An empty view contract, giving the presenter no methods to call.
 */
package com.dorverel.qfinder.fragment.webview

interface WebViewView {

}
