/*
 * Holds one close icon for a zoomable image view, drawn as a white cross on a translucent dark
 * circle. It uses the same 20dp size, 4dp padding and colour resources as the other image overlay
 * icons.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

object ComposableSingletonsZoomableImageKt {
    /**
     * Background follows size, so the circle fills all 20dp; padding then limits the cross to a
     * centred 12dp square.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .background(colorResource(id = R.color.transparent_light_black2), CircleShape)
                .padding(4.dp),
            tint = colorResource(id = R.color.white)
        )
    }
}
