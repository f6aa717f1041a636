/*
 * Shows a full-screen empty-state placeholder, an image above a centered gray message, with both
 * the image and the message taken from app resources unless the caller passes its own.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * The defaults are resolved during composition because stringResource and painterResource are
 * composable calls.
 */
@Composable
fun NoDataFound(
    message: String = stringResource(id = R.string.no_bookings_yet),
    painter: Painter = painterResource(id = R.drawable.no_data)
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // With fillMaxSize and Center arrangement, the image and text stay grouped in the middle
        // of the available space, inset 16dp on each side.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            // FillWidth scales the image to the column width while keeping its aspect ratio, so a
            // result taller than the fixed 90dp is cut off.
            Image(
                painter = painter,
                contentDescription = "logo",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp),
                contentScale = ContentScale.FillWidth
            )
            // TextAlign.Center centers every wrapped line only because fillMaxWidth gives the text
            // the full width.
            Text(
                text = message,

                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                color = colorResource(id = R.color.Gray),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
