/*
 * Collects the composables and helpers behind a booking's ticket screens: a full-screen ticket
 * list dialog, ticket cards with download, review and view actions, a ticket detail with a QR
 * code, and the pieces of a paged PDF viewer. The viewer opens a PdfRenderer into a produced state
 * and renders each page as a lazy list item through a per-page effect. Page work and closing share
 * one Mutex, so closing waits for any holder of the lock.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.paging.PagingData
import java.io.File

// The ticket list, ticket detail and PDF parts that the booking history's dialogs use.

/** The tickets of the selected booking, full screen. */
@Composable
fun TicketListDialog(
    uiState: () -> ActivityBookingHistoryState,
    showDialogue: Boolean,
    onClickCancel: () -> Unit,
    onClickDownload: (String) -> Unit
) {
    if (showDialogue) {
        // usePlatformDefaultWidth false lets the white Surface cover the whole screen; back or a
        // dismiss request calls onClickCancel.
        Dialog(onDismissRequest = onClickCancel, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
                TicketListDialogContent(uiState, onClickDownload)
            }
        }
    }
}

/** One ticket of a booking, with its download action. */
@Composable
fun BookingTicketItem(
    ticket: PaginatedActivityBookingList.Result.Tix,
    selectedItem: PaginatedActivityBookingList.Result?,
    onClickDownload: (String) -> Unit,
    bookingList: Flow<PagingData<PaginatedActivityBookingList.Result>>?
) {
    CommonCard {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            // orEmpty keeps a missing name part blank, so a ticket with no first name shows a
            // leading space before the last name.
            Text("${ticket.firstName.orEmpty()} ${ticket.lastName.orEmpty()}", style = MaterialTheme.typography.subtitle1)
            HorizontalText(stringResource(R.string.date), ticket.forDate.orEmpty())
            // The time falls back from the ticket's own booking time to the selected booking's
            // time slot, then to empty when there is no selection.
            HorizontalText(stringResource(R.string.time), ticket.bookingTime ?: selectedItem?.timeSlot.orEmpty())
            // The download link appears only for tickets that carry a ticket URL.
            if (ticket.ticketUrl != null) {
                Text(
                    stringResource(R.string.download_ticket),
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier.padding(top = 8.dp).clickable(onClick = bookingTicketItemDownloadAction(onClickDownload, ticket))
                )
            }
        }
    }
}

/** A delivered ticket with its two actions: rate the provider and view the ticket. */
@Composable
fun TicketItemWithOptionMenu(
    ticket: PaginatedActivityTicketList.Result,
    onClickReview: () -> Unit,
    onClickView: () -> Unit
) {
    CommonCard {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Text(ticket.bookingOf?.company.orEmpty(), style = MaterialTheme.typography.subtitle1)
            HorizontalText(stringResource(R.string.date), ticket.forDate.orEmpty())
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Text(stringResource(R.string.review), Modifier.padding(end = 16.dp).clickable(onClick = ticketItemReviewAction(onClickReview)))
                Text(stringResource(R.string.view), Modifier.clickable(onClick = ticketItemViewAction(onClickView)))
            }
        }
    }
}

/** The ticket's detail with its QR code (the ticket's guid). */
@Composable
fun TicketDetailContent(ticket: PaginatedActivityTicketList.Result) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(ticket.bookingOf?.service.orEmpty(), style = MaterialTheme.typography.h6)
        HorizontalText(stringResource(R.string.ticket_no), ticket.id?.toString().orEmpty())
        HorizontalText(stringResource(R.string.date), ticket.forDate.orEmpty())
        HorizontalText(stringResource(R.string.time), ticket.bookingTime.orEmpty())
        // Size comes before padding, so the box stays 150dp and the 8dp top padding shrinks the
        // area the QR is drawn in to 150 by 142dp.
        Image(
            painter = rememberQrBitmapPainter(ticket.guid.orEmpty()),
            contentDescription = "QR",
            modifier = Modifier.size(150.dp).padding(top = 8.dp)
        )
    }
}

/** Draws [content] as a QR code into [imageState]. */
internal fun loadQrBitmap(content: String, sizePx: Int, context: Context, paddingPx: Int, imageState: MutableState<Bitmap?>) {
    // MARGIN sets the quiet zone in modules; the matrix can come out larger than sizePx when the
    // code needs more room, which is why the bitmap takes its size from the matrix.
    val matrix = QRCodeWriter().encode(
        content, BarcodeFormat.QR_CODE, sizePx, sizePx, mapOf(EncodeHintType.MARGIN to paddingPx)
    )
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    // One setPixel per cell, black for set bits and white otherwise, e.g. a 300 by 300 matrix
    // means 90000 calls on the calling thread.
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        bitmap.setPixel(x, y, if (matrix.get(x, y)) AndroidColor.BLACK else AndroidColor.WHITE)
    }
    // The state gets the bitmap only once every pixel is written, so readers never see a
    // half-drawn code.
    imageState.value = bitmap
}

internal fun downloadListener(loading: MutableState<Boolean>, fileLink: MutableState<String>) =
    PdfDownloadListener(loading, fileLink)

/** Opens the downloaded PDF for the viewer. */
internal fun renderPdf(uri: Uri, state: ProduceStateScope<PdfRenderer?>) {
    // A Uri without a path returns early and leaves the state as it was.
    val file = File(uri.path ?: return)
    // The renderer takes ownership of the descriptor and closes it with itself; a missing file or
    // one that is not a PDF throws here instead.
    state.value = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
}

/** Closes the renderer once no page is being drawn. */
internal fun disposeRenderer(state: ProduceStateScope<PdfRenderer?>, scope: CoroutineScope, mutex: Mutex) {
    // The close runs in a launched coroutine, so this returns before the renderer is closed.
    scope.launch {
        // PdfRenderer does not allow closing while a page is open, so the close waits for any page
        // work holding the same lock.
        mutex.withLock {
            state.value?.close()
            // Clearing the value means later readers find null rather than a closed renderer, and
            // a second dispose finds nothing to close.
            state.value = null
        }
    }
}

/** One image per page, each rendered by [PdfViewerEffect]. */
internal fun LazyListScope.pdfPages(
    pageCount: Int, uri: Uri, imageLoader: ImageLoader, context: Context, width: Int, height: Int,
    scope: CoroutineScope, mutex: Mutex, rendererState: State<PdfRenderer?>
) {
    // key maps each index to a key through PdfPageLabel; lazy list keys must be unique within the
    // list.
    items(count = pageCount, key = PdfPageLabel(uri)) { index ->
        val bitmapState = remember(uri, index) { mutableStateOf<Bitmap?>(null) }
        val pageCountState = remember(pageCount) { derivedStateOf { pageCount } }
        // The effect restarts when uri or index changes; its dispose result is whatever the
        // function from PdfViewerEffect returns when applied to this effect scope.
        DisposableEffect(uri, index) {
            PdfViewerEffect(scope, width, height, mutex, uri, index, pageCountState, rendererState, bitmapState)(this)
        }
        // Nothing is drawn until the bitmap arrives, and labels are 1-based, so index 0 reads
        // "page 1".
        bitmapState.value?.let {
            Image(bitmap = it.asImageBitmap(), contentDescription = "page ${index + 1}", modifier = Modifier.fillMaxWidth())
        }
    }
}
