/*
 * Renders one 200 dp tile of an image row, picking its image from items by index. Tapping the
 * image runs an OpenImagePreviewAction, which raises the preview flag and stores that image's URI
 * string. When showCancelBtn is true, a delete icon sits at the top-right. Its RemoveImageAction
 * looks the URI up in uris, not items, so removeImage receives the position in uris.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.fenriria.tripturbo.android.R

/**
 * Here items supplies the image by index. The uris list only serves to find the position that is
 * passed to removeImage.
 */
class LazyItemContent(
    private val items: List<Uri>,
    private val showCancelBtn: Boolean,
    private val openImagePreviewDialogue: MutableState<Boolean>,
    private val imageUri: MutableState<String>,
    private val removeImage: (Int) -> Unit,
    private val uris: List<Uri>
) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val uri = items[index]
        Box(
            Modifier
                .height(200.dp)
                .width(200.dp)
                .padding(8.dp)
        ) {
            AsyncImage(
                modifier = Modifier
                    .height(200.dp)
                    .width(200.dp)
                    .align(Alignment.Center)
                    .clickable(
                        onClick = OpenImagePreviewAction(
                            openImagePreviewDialogue,
                            imageUri,
                            uri
                        )
                    ),
                model = uri,
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            // The delete icon comes after the image in the Box, so it is drawn on top and receives
            // taps in that corner first.
            if (showCancelBtn)
                Image(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable(onClick = RemoveImageAction(removeImage, uris, uri))
                )
        }
    }
}
