/*
 * Hosts a bare WebView as the whole screen and points it at a link passed in the launching intent.
 */
package com.fenriria.tripturbo.android.component

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity

/**
 * Shows the ticket PDF at the "url" extra in a WebView.
 */
class PDFViewerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // Without the extra the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
        setContentView(webView)
    }
}
