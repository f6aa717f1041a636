/*
 * Shows one image thumbnail with two icon buttons laid over its top edge. Coil loads the image
 * from a local Uri or a URL string and crops it to the given size, while a Box stacks the button
 * row on top. The buttons only forward taps to the caller's callbacks, and nothing here holds
 * state.
 */
package com.fenriria.tripturbo.android.component

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Description
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The width and height size only the image, since the outer Box fills whatever space its parent
 * offers.
 */
@Composable
public fun ImagePreviewItem(
    uri: Uri?,
    url: String?,
    height: Dp,
    width: Dp,
    onClick: () -> Unit,
    onClickView: () -> Unit,
) {
    // TopCenter places both children at the top middle, so the buttons overlap the image instead
    // of sitting below it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // A local uri takes precedence over the remote url
        AsyncImage(
            model = uri ?: url,
            contentDescription = "",
            modifier = Modifier
                .width(width)
                .height(height),
            contentScale = ContentScale.Crop,
        )
        // With no width set, the Row wraps its two buttons, so they sit together, centred above
        // the image.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The green document icon reports a view request through onClickView.
            IconButton(
                content = {
                    Icon(
                        imageVector = Icons.Default.Description,
                        contentDescription = "",
                        tint = Color.Green,
                    )
                },
                onClick = { onClickView() },
            )
            // The red clear icon reports its tap through onClick.
            IconButton(
                content = {
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "",
                        tint = Color.Red,
                    )
                },
                onClick = { onClick() },
            )
        }
    }
}

@Preview
@Composable
public fun ImagePreviewItemPreview() {
    // Both sources are null, so Coil has no image to load.
    ImagePreviewItem(uri = null, url = null, height = 80.dp, width = 120.dp, onClick = {}, onClickView = {})
}
