/*
 * Holds one overlay icon for an uploaded image: an eye glyph drawn in white on a translucent dark
 * circle. Its size, padding and colour resources match the image preview icons, so the overlays
 * look the same across both views.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

object ComposableSingletonsUploadImageCompoKt {
    /**
     * Size comes before background, so the circle covers all 20dp; padding comes after, so the
     * glyph is painted in the inner 12dp (20 minus 4 on each side).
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
}
