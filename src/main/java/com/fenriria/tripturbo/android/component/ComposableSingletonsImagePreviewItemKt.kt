/*
 * Holds two small round overlay icons for an image preview, an eye and a trash can, with identical
 * styling. Each icon is sized 20dp, backed by a translucent dark circle from a colour resource,
 * padded 4dp and tinted white. Because the two lambdas repeat the same modifier chain, a change to
 * the look has to be made in both to keep them matching.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

object ComposableSingletonsImagePreviewItemKt {
    /**
     * Modifier order matters: size sets 20dp first, background then paints a circle over the full
     * 20dp, and padding shrinks only the glyph area to 12dp, leaving a 4dp ring of dark circle
     * around the eye.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Visibility,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .background(colorResource(id = R.color.transparent_light_black2), CircleShape)
                .padding(4.dp),
            tint = colorResource(id = R.color.white)
        )
    }
    /**
     * Same chain as lambda_1 with a delete glyph, so it renders as a 20dp circle around a 12dp
     * trash can.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .background(colorResource(id = R.color.transparent_light_black2), CircleShape)
                .padding(4.dp),
            tint = colorResource(id = R.color.white)
        )
    }
}
