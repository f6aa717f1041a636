/*
 * Draws a bundled placeholder picture at full width.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.fenriria.tripturbo.android.R

/**
 * The "coming soon" picture, full width, for services that are not open yet.
 */
@Composable
fun ComingSoonImage() {
    // FillWidth scales the picture to the available width and keeps its aspect ratio, so its
    // height follows from the width.
    Image(
        painter = painterResource(id = R.drawable.comming_soon),
        contentDescription = "Coming soon",
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}
