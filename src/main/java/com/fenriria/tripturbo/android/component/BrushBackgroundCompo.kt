/*
 * Builds a vertical gradient from three color resources, so it must be called from composable
 * code.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import com.fenriria.tripturbo.android.R

@Composable
fun brushBackgroundCompo(): Brush {
    // The colors spread evenly from top to bottom in list order.
    return Brush.verticalGradient(
        colors = listOf(
            colorResource(id = R.color.colorPrimary),
            colorResource(id = R.color.text_color_red_secondary),
            colorResource(id = R.color.status_rejected),
        )
    )
}
