/*
 * Receives download callbacks and writes their outcome into the states that LoadPdfDialogContent
 * reads, so a finished download switches that dialog from progress to the PDF.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Passes the download result to the dialog's state. Only onException and onCompleted change that state.
 */
class PdfDownloadListener(val loading: MutableState<Boolean>, val fileLink: MutableState<String>): DownloadUtils.DownlaodListener {
    override fun onException(e: Exception) {
        AppLogger.log("Error occur")
        // The link is left unchanged, so an empty link keeps the dialog blank under its toolbar.
        loading.value = false
    }

    override fun onProgress(progress: Long) {
        AppLogger.log("on progress " + progress)
    }

    override fun onCompleted(path: String) {
        loading.value = false
        fileLink.value = path
        AppLogger.log("link   " + fileLink.value)
    }

}
