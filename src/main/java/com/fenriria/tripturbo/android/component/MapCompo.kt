/*
 * Shows one image, from a local Uri, a remote URL or a bundled fallback drawable, as a fixed-size
 * framed thumbnail that calls back on tap. Coil loads the image asynchronously, and a preview
 * renders the fallback case.
 */
package com.fenriria.tripturbo.android.component

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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

@Composable
fun MapCompo(
    imageUrl: String?,
    imageUri: Uri?,
    navHostController: NavHostController,
    logoWidth: Dp = 100.dp,
    logoHeight: Dp = 100.dp,
    onClick:  () -> Unit
){
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Runs on every recomposition, so the log line repeats whenever the column redraws, not
        // only when the URL changes.
        AppLogger.log("avatar $imageUrl")
        val context = LocalContext.current
        // Prefer the local Uri, then the remote URL, then the fallback drawable
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUri ?: imageUrl ?: R.drawable.noimage)
            .crossfade(true)
            .placeholder(R.drawable.noimage)
            .build()
        // The painter loads asynchronously and shows the placeholder until the data arrives, then
        // crossfades to it.
        val painter = rememberAsyncImagePainter(model = imageRequest)
        // Padding comes before size, so the outer footprint grows by the padding. With the
        // defaults that is 102dp by 102dp. The clip precedes both the border and the click
        // handler, so both are drawn and hit-tested inside the rounded shape.
        Image(
            painter = painter,
            contentDescription = "image",
            modifier =
                Modifier
                    .padding(start = 2.dp, top = 2.dp)
                    .size(logoWidth, logoHeight)
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
                    .border(2.dp, Color.Gray)
                    .clickable { onClick() }
        )
    }

}
@Preview(showBackground = true)
@Composable
fun MapComponentPreview() {
    // A real controller from rememberNavController satisfies the required parameter inside the
    // preview.
    val dummyNavController = rememberNavController()
    // With both sources null, the image data falls through to the fallback drawable, so the
    // preview shows that image.
    MapCompo(
        imageUrl = null,
        imageUri = null,
        navHostController = dummyNavController,
        onClick = {}
    )
}
