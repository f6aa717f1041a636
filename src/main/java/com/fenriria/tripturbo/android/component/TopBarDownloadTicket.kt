/*
 * Passes the stored URL and context to DownloadUtils.downloadFile when invoked; a null URL skips
 * the call.
 */
package com.fenriria.tripturbo.android.component

import android.content.Context
import com.fenriria.tripturbo.android.utils.DownloadUtils

internal class TopBarDownloadTicket(
    private val ticketUrl: String?,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        ticketUrl?.let {
            DownloadUtils.downloadFile(context, it, null)
        }
    }
}
