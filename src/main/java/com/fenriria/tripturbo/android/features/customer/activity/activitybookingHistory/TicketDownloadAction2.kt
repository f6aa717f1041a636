/*
 * Returns a click handler that, given a ticket URL, starts a download via DownloadUtils with null
 * as the last argument.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import android.content.Context

import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList

fun TicketDownloadAction2(ticket: PaginatedActivityTicketList.Result, context: Context): () -> Unit = {
    ticket.ticketUrl?.let { url ->
        DownloadUtils.downloadFile(context, url, null)
    }
}
