/*
 * Shows a ticket's details in a full-screen dialog, builds a painter for a QR code bitmap, and
 * draws a smiley face on a canvas. The dialog logs the ticket as JSON and, only while showDialogue
 * is true, places TicketDetailContent on a white rounded Surface. The QR painter keeps a nullable
 * bitmap in Compose state keyed by the content string. While that state is null it starts
 * generation on an IO coroutine and shows a blank white square instead.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun TicketDetailDialog(showDialogue: Boolean, onClickCancel: () -> Unit,ticket:PaginatedActivityTicketList.Result) {
// Runs on every composition of this function, even when the dialog is hidden.
AppLogger.log("TICKET DETAILS = ${GsonUtils.toString(ticket)}")
    if (showDialogue) {
// Back press calls onClickCancel, but tapping outside does not dismiss. Turning off the platform
// default width lets the Surface fill the whole screen.
Dialog(
    onDismissRequest = { onClickCancel() },
    properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false

    )
) {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            shape = RoundedCornerShape(5.dp),
            color = Color.White,

        ) {
            TicketDetailContent(ticket)

        }

    }
    }
}


@Composable
fun rememberQrBitmapPainter(content: String, size: Dp = 150.dp, padding: Dp = 0.dp): BitmapPainter {
    val density = LocalDensity.current
    // Dp values become whole pixels for the current density, so 150.dp at density 2.0 gives a 300
    // px bitmap.
    val sizePx = with(density) { size.roundToPx() }
    val paddingPx = with(density) { padding.roundToPx() }

    // Keying on content resets the bitmap to null when the string changes, and that null restarts
    // generation in the effect below.
    val imageState = remember(content) { mutableStateOf<Bitmap?>(null) }

    val context = LocalContext.current

    // The effect restarts whenever the bitmap value changes. The null check means a loaded bitmap
    // does not start another generation.
    LaunchedEffect(key1 = imageState.value) {
        if (imageState.value == null) {
            // The QR code is generated off the main thread
            launch(Dispatchers.IO) {
                loadQrBitmap(content, sizePx, context, paddingPx, imageState)
            }

        }
    }
    // The painter is rebuilt only when the bitmap changes. Until then it wraps a sizePx by sizePx
    // bitmap filled with the white resource color.
    return remember(key1 = imageState.value) {
        val dataBitmap =
            imageState.value ?: Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888).apply {
                val white = context.getColor(R.color.white)
                eraseColor(white)
            }
        BitmapPainter(dataBitmap.asImageBitmap())
    }


}

/**
 * Replacing the state value recomposes readers, which swaps the placeholder painter for the real
 * bitmap.
 */
private fun setQrBitmap(imageState: MutableState<Bitmap?>, bitmap: Bitmap?) {
    imageState.value = bitmap
}

@Composable
private fun Smile(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    smileColor: Color = Color.White
) {
    // All shapes scale with the canvas. For an 80 by 80 canvas, eyes of radius 10 sit at (20,20)
    // and (60,20). The mouth arc's 40 by 40 box starts at (20, 26.7), and its 0 to 180 degree
    // sweep draws the lower half with a 10 px stroke.
    Canvas(modifier = modifier) {
        drawCircle(
            color = backgroundColor,
            radius = size.width / 2,
            center = Offset(x = size.width / 2, y = size.height / 2)
        )
        drawCircle(
            color = smileColor,
            radius = size.width / 8,
            center = Offset(
                x = (size.width / 2) - (size.width / 4),
                y = (size.height / 2) - (size.height / 4)
            )
        )
        drawCircle(
            color = smileColor,
            radius = size.width / 8,
            center = Offset(
                x = (size.width / 2) + (size.width / 4),
                y = (size.height / 2) - (size.height / 4)
            )
        )
        drawArc(
            color = smileColor,
            startAngle = 0f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = Offset(
                x = size.width / 4,
                y = size.height / 3
            ),
            size = Size(
                width = (size.width / 2),
                height = (size.height / 2)
            ),
            style = Stroke(
                width = size.width / 8,
            )
        )
    }


}
