/*
 * Wraps a download handler in a no-argument callback that reads the ticket URL only when invoked;
 * a null URL throws.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList

internal fun bookingTicketItemDownloadAction(
    onClickDownload: (String) -> Unit,
    ticket: PaginatedActivityBookingList.Result.Tix
): () -> Unit = {
    onClickDownload(ticket.ticketUrl!!)
}
