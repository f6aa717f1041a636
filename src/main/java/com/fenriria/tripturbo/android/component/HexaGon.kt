/*
 * Draws hexagon badges and a sine-wave pattern with Compose. HexagonSection layers two Hexagon
 * calls in one centered Box, so the icon is drawn twice. Hexagon builds its outline from the
 * Canvas size, paints it, adds a clipped translucent circle and centers the image over it. Hexa
 * draws its wave behind a fixed-height green box.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.sin

@Composable
fun HexagonSection(
    modifier: Modifier = Modifier,
    image:Painter,
    color: Color
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Drawn first, so the smaller filled hexagon below paints over it. This one fills the
        // whole box and is outlined only.
        Hexagon(
            modifier = Modifier.fillMaxSize(),
            isFilled = false,
            hexagonColor = color,
            image = image
        )
        // At 75% of the parent it leaves a band of the outlined hexagon visible around it. Its own
        // image is half of this smaller size.
        Hexagon(
            modifier = Modifier.fillMaxSize(0.75f),
            isFilled = true,
            hexagonColor = color,
            image = image
        )

    }
}


@Composable
fun Hexagon(
    modifier: Modifier = Modifier,
    isFilled: Boolean,
    hexagonColor: Color,
    image: Painter
){
    var hexagonSize by remember { mutableStateOf(Size.Zero) }

    Box(
        modifier =modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            val height = size.height
            val width = size.width
            hexagonSize = Size(width, height)
            // The hexagon has a point at the top and at the bottom, with vertical sides from a
            // quarter to three quarters of the height. On a 200×200 canvas the vertices are
            // (100,0), (200,50), (200,150), (100,200), (0,150) and (0,50).
            val path = Path().apply {
                moveTo(width / 2f, 0f) // Top vertex
                lineTo(width, height / 4) // Top-right vertex
                lineTo(width, 3 * height / 4) // Bottom-right vertex
                lineTo(width / 2f, height) // Bottom vertex
                lineTo(0f, 3 * height / 4) // Bottom-left vertex
                lineTo(0f, height / 4) // Top-left vertex
                close() // Close the path to create the hexagon shape
            }

            // The 2dp outline is centered on the path, so half of its width lies outside the
            // shape.
            drawPath(
                path = path,
                color = hexagonColor,
                style = if (isFilled) Fill else Stroke(width = 2.dp.toPx())
            )

            val rippleColor = Color.White.copy(alpha = 0.2f)
            // With Intersect, only the part of the circle that lies inside the hexagon path is
            // painted.
            clipPath(
                path = path,
                clipOp = ClipOp.Intersect
            ) {
                drawCircle(
                    color = rippleColor,
                    center = Offset.Zero,
                    radius = 0.1f
                )
            }
        }

        // The image is half the size of this Hexagon's box. It is centered by the Box alignment
        // and drawn after the Canvas, so it sits on top.
        Image(
            painter = image,
            contentDescription = "hexagon_icon",
            modifier = Modifier.fillMaxSize(0.5f)
        )

    }
}



@Composable
fun Hexa(){
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Green)
                .height(500.dp)
                .drawBehind {
                    // The wave centers on 135dp, half of 270dp, and swings by 33.75dp, an eighth
                    // of 270dp. angularFrequency makes one full sine period span the width. For
                    // example, at x = width/4, sin gives 1, so y = 168.75dp.
                    val baseWaveHeight = 270.dp.toPx()
                    val width = size.width
                    val angularFrequency = (2 * PI / width)
                    val ugh = baseWaveHeight / 8
                    val points = mutableListOf<Offset>()
                    // The range is inclusive, so it yields width+1 points spaced one pixel apart.
                    for (x in 0..size.width.toInt()) {
                        val xFloat = x.toFloat()
                        val ongoingU = xFloat * angularFrequency
                        val ghg = sin(ongoingU)
                        val ongoingUg = ghg * ugh
                        val wave = (ongoingUg + (baseWaveHeight / 2)).toFloat()
                        points += Offset(xFloat, wave)
                    }
                    // Each pass redraws the whole point list, using a stroke width taken from one
                    // point. At the peak, y = 168.75dp gives a width of 270 − 168.75 = 101.25dp.
                    points.forEach { offset ->
                        drawPoints(
                            points = points,
                            strokeWidth = baseWaveHeight - offset.y,
                            color = Color.Blue,
                            pointMode = PointMode.Points
                        )
                    }
                }

        ){

        }
    }
}
