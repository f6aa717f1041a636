package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect

// This file holds part of the flight ticket history screen's top-level code.
// This part draws a dashed horizontal divider line inside a canvas.
@Composable
fun DrawDashLine(modifier: Modifier) {
    // Dashes are 20px drawn then 10px gap; phase 0 starts the line on a full dash.
    val pathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(20f, 10f),
        phase = 0f
    )
    Canvas(modifier = modifier) {
        // Runs along the canvas top edge, inset 20px per side; the centred 5px stroke puts half
        // its width above the canvas.
        drawLine(
            color = Color(0xFFB71C1C),
            start = Offset(x = 20f, y = 0f),
            end = Offset(x = size.width - 20, y = 0f),
            strokeWidth = 5f,
            pathEffect = pathEffect
        )
    }
}
