/*
 * Shows a web page in a full-screen dialog under a toolbar, present only while the caller's flag
 * is true.
 */
package com.fenriria.tripturbo.android.features.common

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.utils.Constant

/**
 * Full-screen page showing the terms and conditions at url while openDialog; back or the toolbar's
 * arrow calls onDismiss.
 */
@Composable
fun ViewTAndCPage(
    openDialog: Boolean,
    url: String = Constant.TERMS_AND_CONDITIONS_CUSTOMER,
    onDismiss: () -> Unit
) {
    if (openDialog) {
        // usePlatformDefaultWidth false lets the Surface fill the screen instead of the platform's
        // narrower dialog width.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column {
                    CommonToolBar(title = "Terms and Conditions", onBackPressed = onDismiss)
                    // The factory runs once each time the dialog opens, so url is loaded only
                    // then; closing removes the WebView and reopening builds and loads a new one.
                    AndroidView(
                        factory = { context -> WebView(context).apply { loadUrl(url) } },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
