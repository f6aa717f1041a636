/*
 * Three Compose overloads of one image widget load a picture with Coil and fall back to the
 * noimage drawable, which also serves as the placeholder while loading. The first shows a
 * bordered, rounded, clickable image. It prefers a local Uri over a remote URL, and when either is
 * present it lays a small view button over the corner. The second draws the Uri as a cropped
 * circular avatar. The third stretches it across the width as a banner of fixed height. A preview
 * renders the first overload with no image.
 */
package com.fenriria.tripturbo.android.component

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * The whole image area forwards taps to onClick, while the overlaid icon calls onClickView, which
 * defaults to doing nothing.
 */
@Composable
fun UploadImageCompo(
    imageUrl: String?,
    imageUri: Uri?,
    navHostController : NavHostController,
    logoWidth: Dp = 100.dp, logoHeight: Dp = 100.dp,
    onClick: () -> Unit,
    onClickView: () -> Unit = {},
) {

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With TopEnd alignment the Box stacks the IconButton over the image's top-right corner
        // instead of placing it beside the image.
        Box(
            Modifier, contentAlignment = Alignment.TopEnd
        ) {
            // This runs again on every recomposition of the Box, so the URL may be logged many
            // times for one screen.
            AppLogger.log("avatar $imageUrl")
            // For example, with imageUri null and imageUrl set, Coil loads the URL. With both null
            // it loads the noimage drawable, which is also the placeholder, so no crossfade change
            // is visible.
            val painterAvatar = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current) // Use current LocalContext
                    .data(imageUri ?: imageUrl ?: R.drawable.noimage) // Use passed URI, then URL, or default placeholder
                    .crossfade(true)
                    .placeholder(R.drawable.noimage)
                    .build()
            )
            Image(
                painter = painterAvatar,
                contentDescription = "image",
                modifier = Modifier
                    .padding(start = 2.dp, top = 2.dp)
                    .size(logoWidth, logoHeight)
                    .clip(RoundedCornerShape(8.dp))
                    .border(2.dp, Color.Gray)
                    .clickable { onClick() }
            )
            // The view button is shown only when there is an image to view
            if (imageUri != null || !imageUrl.isNullOrEmpty()) {
                // The 16.dp size applies only to the icon, while the IconButton keeps its own
                // touch area around it.
                IconButton(onClick = { onClickView() }) {
                    Icon(
                        imageVector = Icons.Default.Visibility,
                        contentDescription = "View",
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * This overload draws a circular avatar with no click handling. Crop scales the image to fill the
 * whole circle and trims any overflow, and the border uses the same CircleShape so it follows the
 * clipped edge.
 */
@Composable
fun UploadImageCompo(imageUri: Uri?, logoWidth: Dp = 100.dp, logoHeight: Dp = 100.dp) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val painterAvatar = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current) // Use current LocalContext
                .data(imageUri ?: R.drawable.noimage) // Use passed URI or default placeholder
                .crossfade(true)
                .placeholder(R.drawable.noimage)
                .build()
        )
        Image(
            painter = painterAvatar,
            contentDescription = "image",
            modifier = Modifier
                .size(logoWidth, logoHeight)
                .clip(CircleShape)
                .border(1.dp, Color.Gray, CircleShape),
            contentScale = ContentScale.Crop
        )

    }
}

/**
 * This banner overload fills the parent width at a fixed height. FillWidth scales the image to
 * that width, so a picture with a different aspect ratio is cut off or leaves space vertically.
 */
@Composable
fun UploadImageCompo(imageUri: Uri?, logoHeight: Dp = 200.dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val painterAvatar = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current) // Use current LocalContext
                .data(imageUri ?: R.drawable.noimage) // Use passed URI or default placeholder
                .crossfade(true)
                .placeholder(R.drawable.noimage)
                .build()
        )
        Image(
            painter = painterAvatar,
            contentDescription = "image",
            modifier = Modifier
                .fillMaxWidth()
                .height(height = logoHeight),
            contentScale = ContentScale.FillWidth
        )

    }
}

@Preview(showBackground = true)
@Composable
fun UploadImageCompoComponentPreview() {
    // Naming imageUrl selects the first overload, since only it declares that parameter. The
    // positional null binds to imageUri, and the trailing lambda becomes onClickView. With both
    // sources null, the placeholder shows and the view button stays hidden.
    UploadImageCompo(imageUrl = null, null, rememberNavController(), onClick = {}) {

    }
}
