/*
 * Shows one attachment image in a full-screen dialog while the caller's flag is set. The caller
 * owns that flag and must clear it in onDismiss, which back, outside taps and Close all call.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage

/** A payout's attachment that is not a PDF (an image), loaded from its URL. */
@Composable
fun AttachmentDialog(attachmentUrl: String, isDialogOpen: Boolean, onDismiss: () -> Unit) {
    // With the flag false nothing is composed, so the image is not requested.
    if (isDialogOpen) {
        // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of
        // the platform's narrower default.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
                Text(text = "Transaction File", modifier = Modifier.padding(12.dp), fontWeight = FontWeight.Bold)
                // weight(1f) gives the image the height left after the title and the Close button,
                // and Fit scales it so it shows whole inside that space.
                AsyncImage(
                    model = attachmentUrl,
                    contentDescription = "Attachment",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
                TextButton(onClick = onDismiss, modifier = Modifier.padding(8.dp)) { Text(text = "Close") }
            }
        }
    }
}
