/*
 * Provides a modifier that draws a dashed, optionally rounded rectangle along the element's
 * bounds.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A dashed outline of the given width and colour behind the content: dashes of length dash, gaps
 * of length gap (the dash length unless given), corners rounded by cornerRadius.
 */
fun Modifier.dashedBorder(width: Dp, color: Color, dash: Dp, gap: Dp = dash, cornerRadius: Dp = 0.dp): Modifier =
    drawBehind {
        // drawBehind paints before the content, so content overlaps the line; the stroke is
        // centred on the bounds, so half its width falls outside them, e.g. width 2dp leaves 1dp
        // inside. The interval array alternates on and off lengths with phase 0, so dash 4dp with
        // the default gap gives 4dp on, 4dp off, starting with a dash.
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(cornerRadius.toPx()),
            style = Stroke(
                width = width.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()), 0f)
            )
        )
    }
