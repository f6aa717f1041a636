/*
 * Click handler that raises the shared download flag and logs the click.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.shared.log.AppLogger

// Requests a ticket download
internal class ScaffoldDownloadClick(
    private val downloadTicket: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // ScaffoldDownloadDismiss sets this same flag back to false.
        downloadTicket.value = true
        AppLogger.log("ON CLICK DOWNLOAD")
    }
}
