/*
 * Runs a payment page inside a WebView and turns its outcome into an activity result: a JavaScript
 * bridge lets the page report completion, a back handler reports cancellation, and the client
 * reports main-frame load failures. Each path calls setResult before finish, and whichever runs
 * first ends the activity.
 */
package com.fenriria.tripturbo.android.customtab

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Shows a card payment page (extra "paymentPageUrl") in a WebView. When the page has ended, it calls
 * Android.paymentResult(data) and the activity returns RESULT_OK with that text under "data"; the caller
 * then asks the backend whether the transaction is paid. Back returns RESULT_CANCELED; a page that fails
 * to load returns ERROR with its description under "action".
 */
open class WebviewActivity : ComponentActivity() {
    /**
     * Result code for a load failure; 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so
     * callers can tell the three outcomes apart.
     */
    var ERROR = 2

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
        })
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // The page reaches this activity as window.Android, and only methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(this, "Android")
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Errors of images, scripts or frames inside the page are ignored; only a failed
                // main document ends the activity.
                if (request?.isForMainFrame == true) {
                    setResult(ERROR, Intent().putExtra("action", error?.description?.toString()))
                    finish()
                }
            }
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("paymentPageUrl").toString())
    }

    @JavascriptInterface
    fun paymentResult(data: String?) {
        // Bridge methods run on a WebView background thread, so setting the result and finishing
        // are moved to the UI thread.
        runOnUiThread {
            setResult(RESULT_OK, Intent().putExtra("data", data))
            finish()
        }
    }
}
