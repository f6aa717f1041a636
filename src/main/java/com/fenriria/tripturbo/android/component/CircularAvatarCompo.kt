/*
 * Draws a clickable, circular avatar that Coil loads asynchronously, in two overloads plus a
 * composable that shows both with empty inputs. Each overload falls back from its second parameter
 * to the URL to a bundled drawable, and shows that drawable while loading. The first overload lets
 * the caller pick the content scale and takes its border color from resources. The second fixes
 * FillBounds and uses one color for both the tint and the border.
 */
package com.fenriria.tripturbo.android.component

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun CircularAvatarCompo(
    imageUrl: String?,
    imageUri: Uri?,
    navHostController: NavHostController,
    logoWidth: Dp = 100.dp,
    logoHeight: Dp = 100.dp,
    onClick: () -> Unit,
    contentScale: ContentScale = ContentScale.Fit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // This runs in the composable body, so it logs again on every recomposition, not once per
        // load.
        AppLogger.log("avatar $imageUrl")
        // ImageRequest.Builder needs a Context, read here from the composition.
        val context = LocalContext.current
        // A picked local image wins over the remote URL; the placeholder drawable is the last fallback
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(imageUri ?: imageUrl ?: R.drawable.noimage)
                .apply {
                    // Fades from the placeholder into the loaded image instead of swapping at
                    // once.
                    crossfade(true)
                    placeholder(R.drawable.noimage)
                }
                .build()
        )
        // Padding comes before size, so the 2dp inset sits outside the avatar's box. Clip comes
        // before border, so the corners are cut away and the border follows the same circle.
        Image(
            painter = painter,
            contentDescription = "image",
            modifier = Modifier
                .padding(start = 2.dp, top = 2.dp)
                .size(logoWidth, logoHeight)
                .clip(CircleShape)
                .border(2.dp, colorResource(R.color.border), CircleShape)
                .clickable { onClick() },
            contentScale = contentScale
        )
    }
}

/**
 * Same layout as the Uri overload, but the second parameter is a Paint and the placeholder is a
 * person icon.
 */
@Composable
fun CircularAvatarCompo(
    imageUrl: String?,
    imageUri: Paint?,
    logoWidth: Dp = 100.dp,
    logoHeight: Dp = 100.dp,
    onClick: () -> Unit,
    tint: Color = Color.White
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        AppLogger.log("avatar $imageUrl")
        val context = LocalContext.current
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(imageUri ?: imageUrl ?: R.drawable.ic_person)
                .apply {
                    crossfade(true)
                    placeholder(R.drawable.ic_person)
                }
                .build()
        )
        Image(
            painter = painter,
            contentDescription = "image",
            modifier = Modifier
                .padding(start = 2.dp, top = 2.dp)
                .size(logoWidth, logoHeight)
                .clip(CircleShape)
                .border(2.dp, tint, CircleShape)
                .clickable { onClick() },
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(tint)
        )
    }
}

/**
 * Both calls pass nulls, so each avatar shows only its fallback drawable.
 */
@Composable
fun CircularAvatarComponentPreview() {
    Column {
        CircularAvatarCompo(
            imageUrl = null,
            imageUri = null,
            navHostController = rememberNavController(),
            onClick = {}
        )
        // This call resolves to the Paint overload because it omits navHostController, which the
        // Uri overload requires with no default.
        CircularAvatarCompo(
            imageUrl = null,
            imageUri = null,
            onClick = {}
        )
    }
}
