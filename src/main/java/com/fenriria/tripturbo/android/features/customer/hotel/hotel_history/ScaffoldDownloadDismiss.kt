/*
 * Lowers the download flag that ScaffoldDownloadClick raises.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.runtime.MutableState

// Clears the ticket download request
internal class ScaffoldDownloadDismiss(
    private val downloadTicket: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Only undoes the click when both handlers wrap the same MutableState.
        downloadTicket.value = false
    }
}
