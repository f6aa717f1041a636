/*
 * Displays documents inside Compose UI: a full-screen dialog that fetches a file and shows its
 * content, a card that sums up an activity ticket, and a scrollable viewer that renders a PDF page
 * by page. The dialog starts its download once and keeps a loading flag and the resulting file
 * location in remembered state. It passes both to the content composable and reports the location
 * when it is cancelled. The viewer opens a renderer off the main thread and derives the page count
 * from it. It lays the pages out in a lazy list sized from the available width, and one mutex is
 * shared between the page builder and renderer disposal.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.Coil
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.ToolBarType
import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.shared.dto.customer.ActivityTicket
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.math.sqrt

/**
 * Downloads the file once and, while showDialogue is true, shows it in a full-screen dialog; url
 * must not be null.
 */
@Composable
fun LoadPdfDialog(
    showDialogue: Boolean,
    url: String?,
    ticket: String? = null,
    token: String? = null,
    toolBarType: ToolBarType = ToolBarType.FOR_ACTIVITY,
    title: String = "Ticket Detail",
    isAttachment: Boolean = false,
    onClickCancel: (String) -> Unit
) {
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(true) }
    val fileUri = remember { mutableStateOf("") }
    // Keyed on Unit, so the download runs only on first composition and is not restarted when url,
    // token or showDialogue change; it runs even while the dialog is hidden.
    LaunchedEffect(Unit) {
        // The two state holders are handed to the listener built by downloadListener; url!! throws
        // a NullPointerException when url is null.
        DownloadUtils.downloadFile(context, url!!, token, downloadListener(isLoading, fileUri))
        // For non-attachments a second download of the same url starts after the first call
        // returns, this time without a listener.
        if (!isAttachment) DownloadUtils.downloadFile(context, url, token)
    }

    if (showDialogue) {
        // Back press closes the dialog but a tap outside does not; the platform default width is
        // turned off so the Surface below can fill the screen.
        val properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
        // Reads fileUri.value when invoked, not when remembered, so dismissal reports the location
        // current at that moment, or an empty string if none was set.
        val onCancel = remember(onClickCancel, fileUri) {{ onClickCancel(fileUri.value) }}
        Dialog(
            onDismissRequest = onCancel,
            properties = properties
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                // The call returns a composable lambda, which the trailing () invokes right away.
                LoadPdfDialogContent(
                    toolBarType = toolBarType,
                    title = title,
                    onClickCancel = onClickCancel,
                    loading = isLoading,
                    fileLink = fileUri,
                    context = context
                )()
            }
        }
    }
}

/**
 * Shows one ticket as a card of three rows split by dividers; any null field is shown as empty
 * text.
 */
@Composable
fun TicketItem(ticket: ActivityTicket) {
    CommonCard {
        Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Takes 80% of the row width.
                Column(Modifier.fillMaxWidth(0.8f)) {
                    Text(
                        text = ticket.firstName ?: "",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = ticket.ageGroup ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }

            Divider()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left column takes half the row and the right column fills the rest.
                Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                    Text(
                        text = stringResource(R.string.date),
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(
                        text = ticket.forDate ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.time),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(
                        text = ticket.nationality ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            Divider()
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.bookoing_id),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // A null id gives an empty string rather than the text "null".
                    Text(
                        text = ticket.id?.toString() ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Renders the PDF at uri as a vertical lazy list of pages, whose count comes from the renderer.
 */
@Composable
fun PdfViewer(
    modifier: Modifier = Modifier,
    uri: Uri,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
) {
    AppLogger.log("Uri $uri")
    val coroutineScope = rememberCoroutineScope()
    val mutex = remember { Mutex() }

    // Keyed on uri, so a new uri disposes the old renderer and opens another; the value holds null
    // until a renderer is published.
    val rendererState = produceState<PdfRenderer?>(initialValue = null, uri) {
        // Opening runs on Dispatchers.IO in the composable's own scope rather than the producer's,
        // with the producer scope passed along so renderPdf can set the value.
        coroutineScope.launch(Dispatchers.IO) {
            renderPdf(uri, this@produceState)
        }
        // Runs when the viewer leaves composition or the uri changes, using the same mutex that is
        // later passed to pdfPages.
        awaitDispose { disposeRenderer(this@produceState, coroutineScope, mutex) }
    }

    val context = LocalContext.current
    val imageLoader = Coil.imageLoader(context)
    // A separate scope from the one that opens the renderer; this one is handed to pdfPages.
    val scope = rememberCoroutineScope()

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // maxWidth is converted from dp to whole pixels with the current density, e.g. 360 dp at
        // density 3 gives 1080 px, and the height below becomes 1080 × 1.4142 ≈ 1527.
        val width = with(LocalDensity.current) { maxWidth.toPx().toInt() }
        // Page height from the A4 aspect ratio (1 : sqrt(2))
        val height = (width * sqrt(2f)).toInt()

        // Keyed on the renderer, so the derived state is rebuilt when it changes; pageCount is 0
        // while the renderer is null, which leaves the list empty.
        val pageCount by remember(rendererState.value) {
            derivedStateOf { rendererState.value?.pageCount ?: 0 }
        }

        LazyColumn(
            verticalArrangement = verticalArrangement
        ) {
            // Every page is built with the same width and height, the second coroutine scope and
            // the shared mutex.
            pdfPages(pageCount, uri, imageLoader, context, width, height, scope, mutex, rendererState)
        }
    }
}
