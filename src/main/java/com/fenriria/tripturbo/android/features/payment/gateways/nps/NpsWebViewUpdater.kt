/*
 * Points the NPS WebView at one fixed address.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps

import android.webkit.WebView

/** Loads [url] into the NPS page's WebView (NpsWebViewFactory's client clears the progress once it has loaded). */
class NpsWebViewUpdater(private val url: String) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        // Each call starts a new load of url, even if the page already shows it.
        webView.loadUrl(url)
    }
}
