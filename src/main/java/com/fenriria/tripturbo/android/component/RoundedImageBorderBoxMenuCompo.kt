/*
 * Draws a tappable tile: a 70dp box with a thin circular border around a centered image, and a
 * small semibold label stacked beneath it. A tap shows a ripple in the primary color and calls
 * onClick. When isGifFile is true, the drawable is loaded through a Coil image loader that can
 * decode animated images; otherwise it is painted as a static resource.
 */
package com.fenriria.tripturbo.android.component

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.fenriria.tripturbo.android.R

/**
 * drawable is a resource id used both as the Coil model and for painterResource, so it must point
 * to a resource that path can load.
 */
@Composable
fun RoundedImageBorderBoxMenuCompo(
    drawable: Int = R.drawable.brand_logo,
    label: String,
    onClick: () -> Unit,
    isGifFile:Boolean = false
) {

    Column(
        modifier = Modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        val interactionSource = MutableInteractionSource()
        // The unbounded 35dp radius is half of the 70dp box, so the ripple spreads out to the
        // circular border.
        val rippleIndication = ripple(
            bounded = false,
            radius = 35.dp,
            color = colorResource(id = R.color.colorPrimary)
        )

        // contentAlignment is TopStart, but each image overrides it with align(Alignment.Center).
        Box(
            modifier = Modifier
                .size(70.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    onClick = { onClick() }
                )
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.primary,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {

            if (isGifFile){
                val context = LocalContext.current
                // This loader only decodes the GIF path. The static branch below never builds one.
                val imageLoader =
                    coil.ImageLoader.Builder(context)
                        .components {
                            // API 28 (Android P) added the platform ImageDecoder. Older devices
                            // fall back to Coil's own GifDecoder.
                            if (Build.VERSION.SDK_INT >= 28) {
                                add(ImageDecoderDecoder.Factory())
                            } else {
                                add(GifDecoder.Factory())
                            }
                        }
                        .build()
                // The animated image is 48dp and has no content description, unlike the 36dp
                // static image below.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = drawable,
                        imageLoader = imageLoader,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.Center)
                )
            }
            else{
                Image(
                    painter = painterResource(id = drawable),
                    contentDescription = "logo",
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.Center)
                )
            }
        }

        // The label sits under the box rather than inside it, so only the box responds to taps.
        Text(
            text = label,
            modifier = Modifier,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

    }

}
