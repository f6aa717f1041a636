/*
 * Exposes callbacks that a WebView page can call to end the hosting activity with a result. Every
 * callback except success sets RESULT_CANCELED and then finishes. Success returns RESULT_OK with
 * the page's message attached. If getActivity yields null, the result and finish calls are
 * skipped.
 */
package com.fenriria.tripturbo.android.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.shared.log.AppLogger

class JSBridge(val context: Context) {

    @JavascriptInterface
    fun onErrorOccur(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        // The result is set before finish so that the launching activity receives it.
        context.getActivity()?.setResult(Activity.RESULT_CANCELED)
        context.getActivity()?.finish()
        AppLogger.log("on Error");
    }

    @JavascriptInterface
    fun onPaymentFailed(message: String) {
        // Unlike the error and cancel paths, this path neither shows nor returns the message.
        context.getActivity()?.setResult(Activity.RESULT_CANCELED)
        context.getActivity()?.finish()
        AppLogger.log("onPaymentFailed");
    }

    @JavascriptInterface
    fun onPaymentCancelled(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        AppLogger.log("onPaymentCancelled");
        context.getActivity()?.setResult(Activity.RESULT_CANCELED)
        context.getActivity()?.finish()
    }

    @JavascriptInterface
    fun onPaymentSuccess(message: String) {
        val returnIntent = Intent()
        // The raw message string goes back to the launcher under the "data" extra.
        returnIntent.putExtra("data", message)
        context.getActivity()?.setResult(Activity.RESULT_OK, returnIntent)
        context.getActivity()?.finish()
    }

}
