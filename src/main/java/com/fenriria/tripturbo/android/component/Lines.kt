/*
 * Thin separators: HorizontalLine fills a Box with a colour, and VerticalLine wraps Divider with
 * the vertical line colour.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.fenriria.tripturbo.android.R

@Composable
fun HorizontalLine(
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.horizontal_line)
) {
    // The Box has no content, so its size comes only from the caller's modifier.
    Box(
        modifier = modifier.background(color)
    )
}
@Composable
fun VerticalLine(
    modifier: Modifier,
) {
    Divider(
        modifier = modifier,
        color = colorResource(R.color.vertical_line)
    )
}
