/*
 * Draws a dialog body with a toolbar on top and, below it, either a progress screen or a PDF view
 * of a downloaded file. The caller owns the loading and fileLink states. Code elsewhere, such as a
 * download listener, clears loading and fills fileLink, and each change redraws the lower part.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.ToolBarType
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.log.AppLogger

class LoadPdfDialogContent(
    val toolBarType: ToolBarType,
    val title: String,
    val onClickCancel: (String) -> Unit,
    val loading: MutableState<Boolean>,
    val fileLink: MutableState<String>,
    val context: Context
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only FOR_ACTIVITY gets the navigation toolbar with the given title. Every other type
            // gets the common toolbar with a fixed label.
            when (toolBarType) {
                ToolBarType.FOR_ACTIVITY -> {
                    ToolBar(navController = rememberNavController(), title)
                }

                else -> {
                    CommonToolBar("Hotel Ticket") {
                        // Cancel always reports an empty string to the caller.
                        onClickCancel("")
                    }
                }
            }

            // While loading is true, only the progress screen is drawn, whatever fileLink holds.
            if (loading.value) {
                ProgressScreen(
                    navHostController = rememberNavController(),
                    stringResource(R.string.sending_request)
                )
            } else {
                AppLogger.log("link of file  " + fileLink.value)
                // An empty link, as after a failed download, leaves the area under the toolbar
                // blank.
                if (fileLink.value.length > 0) {
                    val file = DownloadUtils.getPicFile(context, fileLink.value)
                    AppLogger.log("file " + file)
                    // If no file is resolved from the link, no viewer is drawn.
                    file?.let {
                        val uri = Uri.fromFile(file)
                        PdfViewer(uri = uri)
                    }
                    ToastUtils.showToastMessage(context, "Ticket Downloaded")
                }
            }
        }
    }
}
