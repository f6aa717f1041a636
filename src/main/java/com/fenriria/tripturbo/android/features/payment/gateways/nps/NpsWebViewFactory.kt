/*
 * Creates the WebView for the NPS page, with JavaScript on and a client that reports load
 * completion into shared Compose state.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/** Makes the NPS page's WebView; a finished page load clears [isLoading]. */
class NpsWebViewFactory(private val isLoading: MutableState<Boolean>) : (Context) -> WebView {
    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            // Runs after each finished page load; nothing here sets isLoading back to true.
            override fun onPageFinished(view: WebView?, url: String?) {
                isLoading.value = false
            }
        }
    }
}
