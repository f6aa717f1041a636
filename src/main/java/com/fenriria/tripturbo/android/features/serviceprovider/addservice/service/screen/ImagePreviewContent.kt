/*
 * Draws a full-screen preview of one image with a cancel button in the top-right corner. The image
 * comes from the remote URL when one is given, otherwise from the local URI string. Coil loads it
 * asynchronously, and the painter is handed to ZoomableImage. Tapping the cancel button runs the
 * callback through a CancelClickAction.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.fenriria.tripturbo.android.R

internal class ImagePreviewContent(
    private val imageUrl: String?,
    private val imageUri: String?,
    private val dirty: Int,
    private val onClickCancel: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            Modifier.fillMaxSize()
        ) {
            // Without a remote URL the locally picked image is shown
            val painter = if (imageUrl.isNullOrEmpty()) {
                // The string is parsed first so Coil receives an Android Uri rather than plain
                // text.
                rememberAsyncImagePainter(Uri.parse(imageUri))
            } else {
                rememberAsyncImagePainter(imageUrl)
            }
            ZoomableImage(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .size(250.dp),
                painter = painter
            )
            // Keyed on onClickCancel, so the same wrapper is reused across recompositions until a
            // different callback is passed in.
            val onCancel = remember(onClickCancel) { CancelClickAction(onClickCancel) }
            Image(
                painter = painterResource(R.drawable.ic_cancel),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onCancel),
            )
        }
    }
}
