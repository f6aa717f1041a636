/*
 * Draws a ribbon with a text label across the top-right corner of a composable, as Modifier
 * extensions plus a preview sample. Each version measures the label once with a TextMeasurer. In
 * the draw phase it clips to the composable's bounds, draws the original content, then draws a
 * rectangle and centered text rotated 45 degrees around a pivot taken from the ribbon width. The
 * shimmer variant adds an infinite transition whose value slides a three-stop gradient across the
 * ribbon. RibbonSample repeats the same drawing inline over an image for the preview.
 */
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import kotlin.math.sqrt

/**
 * labelTextRatio sets the ribbon length as a multiple of the measured text width, so with the
 * default 7 a 40 px wide label gives a 280 px ribbon; the ribbon is as tall as the text plus ten
 * percent.
 */
@Composable
fun Modifier.drawDiagonalLabel(
    text: String,
    color: Color,
    style: TextStyle = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
    labelTextRatio: Float = 7f
): Modifier = composed {
    val textMeasurer = rememberTextMeasurer()

    // Calculated once and cached in remembered result since for a given string and style it will always be same.
    val textLayoutResult = remember(text, style) { textMeasurer.measure(AnnotatedString(text), style) }

    // Clip to bounds so that the ribbon will be drawn only within the rectangle of composable
    Modifier.clipToBounds()

        // DrawWithContent because we need to finish drawing composable on canvas first then we can draw the ribbon.
        .drawWithContent {
            val canvasWidth = size.width
            val canvasHeight = size.height

            val textWidth = textLayoutResult.size.width
            val textHeight = textLayoutResult.size.height

            val ribbonWidth = textWidth * labelTextRatio
            // The ribbon starts ribbonWidth left of the right edge, so on a canvas narrower than
            // the ribbon this is negative; clipToBounds trims whatever lands outside.
            val ribbonMin = canvasWidth - ribbonWidth
            val ribbonHeight = textHeight * 1.1f

            // Ribbon bounds before rotation
            val ribbonRect = Rect(Offset(ribbonMin, 0f), Size(ribbonWidth, ribbonHeight))

            drawContent() // Draw actual composable

            // Squaring this below gives back ribbonWidth / 2, so the pivot sits half a ribbon
            // length below the ribbon's top-center: with canvasWidth 400 and ribbonWidth 280 the
            // pivot is (260, 140).
            val diagonalDistance = sqrt(ribbonWidth / 2)

            // Positive degrees turn clockwise on screen, so with the numbers above the bar's left
            // end lands near (260, -58) and its right end near (458, 140); the bar cuts across the
            // top-right corner and clipping trims both ends.
            rotate(
                45f,
                Offset(
                    canvasWidth - ribbonWidth/2,
                    diagonalDistance * diagonalDistance )) {

                drawRect(color, ribbonRect.topLeft, ribbonRect.size)
                // The text is centered horizontally in the ribbon. Vertically the offset uses
                // bottom, which equals ribbonHeight because top is 0, so a 24 px tall label sits
                // 1.2 px below the ribbon's top edge.
                drawText(
                    textMeasurer, text,
                    Offset(
                        ribbonRect.left + (ribbonWidth - textWidth) / 2,
                        ribbonRect.top + (ribbonRect.bottom - textHeight) / 2
                    ),
                    style
                )
            }
        }
}

/**
 * Uses the same geometry as drawDiagonalLabel, but fills the ribbon with a moving gradient that
 * runs from color to style.color and back to color.
 */
fun Modifier.drawDiagonalShimmerLabel(
    text: String,
    color: Color,
    style: TextStyle = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
    labelTextRatio: Float = 7f
): Modifier = composed {
    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult = remember(text, style) { textMeasurer.measure(AnnotatedString(text), style) }

    val infiniteTransition = rememberInfiniteTransition("")
    // The value goes from 0 to 1 in 3000 ms at constant speed, then back, forever; because it is
    // read inside the draw lambda, each frame re-runs only the drawing.
    val colorAlpha by infiniteTransition.animateFloat(
        0f,
        1f,
        infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Reverse),
        ""
    )

    Modifier.clipToBounds()
        .drawWithContent {
            val canvasWidth = size.width
            val canvasHeight = size.height

            val textWidth = textLayoutResult.size.width
            val textHeight = textLayoutResult.size.height

            val ribbonWidth = textWidth * labelTextRatio
            val ribbonMin = canvasWidth - ribbonWidth
            val ribbonHeight = textHeight * 1.1f
            val ribbonRect = Rect(Offset(ribbonMin, 0f), Size(ribbonWidth, ribbonHeight))

            val shimmerColor1 = color
            val shimmerColor2 = style.color
            val shimmerColor3 = color

            val colorStops = listOf(
                shimmerColor1,
                shimmerColor2,
                shimmerColor3
            )

            // The gradient runs diagonally across one ribbonHeight from colorAlpha times the
            // canvas size, in the rotated coordinates the rect is drawn in. For example, at 0.5 on
            // a 400x300 canvas with a 26.4 px ribbon it spans (200,150) to (226.4,176.4). Beyond
            // those points the default clamp repeats the end color, which is color, so only that
            // narrow band shows style.color.
            val brush = Brush.linearGradient(
                colors = colorStops,
                start = Offset(canvasWidth * colorAlpha, canvasHeight * colorAlpha),
                end = Offset(canvasWidth * colorAlpha + ribbonHeight, canvasHeight * colorAlpha + ribbonHeight)
            )

            drawContent()
            val diagonalDistance = sqrt(ribbonWidth / 2)

            rotate(
                45f,
                Offset(
                    canvasWidth - ribbonWidth/2,
                    diagonalDistance * diagonalDistance )) {
                drawRect(brush, ribbonRect.topLeft, ribbonRect.size)
                drawText(
                    textMeasurer, text,
                    Offset(
                        ribbonRect.left + (ribbonWidth - textWidth) / 2,
                        ribbonRect.top + (ribbonRect.bottom - textHeight) / 2
                    ),
                    style
                )
            }

        }
}

/**
 * Repeats drawDiagonalLabel's drawing inline with fixed values: a red ribbon, a "50%" label and
 * ratio 7. The Box takes the size of its 4:3 image, which fills the width, so the ribbon is
 * clipped to the image.
 */
@Composable
fun RibbonSample() {
    val textMeasurer = rememberTextMeasurer()
    val textStyle = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val text = "50%"
    // This remember has no keys because text and textStyle are fixed values in this function, so
    // the measurement never needs redoing.
    val textLayoutResult = remember { textMeasurer.measure(AnnotatedString(text), textStyle) }
    Box(
        modifier = Modifier
            .clipToBounds()
            .drawWithContent {
                val canvasWidth = size.width

                val textWidth = textLayoutResult.size.width
                val textHeight = textLayoutResult.size.height

                val ribbonWidth = textWidth * 7f
                val ribbonMin = canvasWidth - ribbonWidth
                val ribbonHeight = textHeight * 1.1f
                val ribbonRect = Rect(Offset(ribbonMin, 0f), Size(ribbonWidth, ribbonHeight))

                drawContent()

                val diagonalDistance = sqrt(ribbonWidth / 2)

                rotate(
                    45f,
                    Offset(
                        canvasWidth - ribbonWidth/2,
                        diagonalDistance * diagonalDistance )) {
                    drawRect(Color.Red, ribbonRect.topLeft, ribbonRect.size)
                    drawText(
                        textMeasurer, text,
                        Offset(
                            ribbonRect.left + (ribbonWidth - textWidth) / 2,
                            ribbonRect.top + (ribbonRect.bottom - textHeight) / 2
                        ),
                        textStyle
                    )
                }
            },

        contentAlignment = Alignment.TopStart

    ) {
        Image(
            painter = painterResource(id = R.drawable.activity),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Shows RibbonSample in the Compose preview pane without running the app.
 */
@Preview
@Composable
fun ShowRibbonSample() {
    RibbonSample()
}
