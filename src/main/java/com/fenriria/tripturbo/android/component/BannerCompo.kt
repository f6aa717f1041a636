/*
 * An auto-scrolling image carousel for Compose: BannerCompo shows one card per URL in a horizontal
 * pager, with each image loaded asynchronously through Coil. A coroutine started on entering
 * composition waits the interval, then advances the shared pager state and wraps to the first page
 * after the last. Each card scales and fades by its distance from the centre, and a page indicator
 * bound to the same state sits over the bottom. BannerCompoPreview renders it with a fixed list of
 * four images.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import androidx.compose.foundation.Image
import kotlin.math.absoluteValue

/**
 * height sizes both the clipped container and every image; timeInMillis is the pause before each
 * automatic advance; the number of urls sets the page count.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BannerCompo(
    height: Dp,
    timeInMillis: Long = 4000,
    urls: List<String>,
    horizonralPadding: Dp = 0.dp
) {
    // The pager asks for pages 0 to size-1 only, so urls[page] below stays in bounds.
    val pageCount = urls.size
    val pagerState = rememberPagerState(initialPage = 1)

    // Auto-scroll effect
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it starts once and is cancelled when the banner leaves
        // composition, which ends the endless loop; later changes to timeInMillis are not picked
        // up by the running loop.
        yield()
        delay(timeInMillis)
        while (true) {
            if (pagerState.pageCount > 0) {
                // With 4 pages, page 3 yields (3+1)%4 = 0 and wraps to the start; the pageCount >
                // 0 check keeps an empty list from a modulo by zero.
                val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
                pagerState.animateScrollToPage(nextPage)
            }
            yield() // Allow coroutine to suspend and resume
            delay(timeInMillis)  // Wait before next animation
        }
    }

    // Clipping to 8dp rounded corners crops both the pager and the indicator overlay; the padding
    // is applied before the height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizonralPadding)
            .height(height)
            .clip(RoundedCornerShape(8.dp))
    ) {
        HorizontalPager(
            count = pageCount,
            modifier = Modifier.background(Color.Black),
            state = pagerState
        ) { page ->
            // Card with zoom-out transition
            Card(
                modifier = Modifier.graphicsLayer {
                    // The distance in pages from the settled position, made non-negative so pages
                    // on either side are treated alike: 0 when centred, 1 a full page away.
                    val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue

                    // Scale effect (1f when centered, 0.85f when far from center)
                    val scale = lerp(
                        start = 0.85f,
                        stop = 1f,
                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                    )
                    // At an offset of 0.5 the fraction is 0.5, so scale = 0.925 and alpha = 0.75;
                    // offsets past 1 are clamped, holding scale at 0.85 and alpha at 0.5.
                    scaleX = scale
                    scaleY = scale

                    // Alpha effect (fade out images off-center)
                    alpha = lerp(
                        start = 0.5f,  // Dim non-centered images
                        stop = 1f,      // Fully visible in center
                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                    )
                },
                elevation = 8.dp
            ) {
                // ContentScale.Fit keeps the whole image within the card, so any spare space shows
                // the pager's black background.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(urls[page])
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // Indicator placed at the bottom
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            activeColor = Color.Red,
            inactiveColor = Color.White
        )
    }
}

@Preview
@Composable
fun BannerCompoPreview() {
    val imgUrls = listOf(
        "https://media.heifer.org/Give/HFR_Hand-Up-Hero.jpg?or=0&q=60&crop=faces%2Centropy%2Ccenter&auto=format&fm=jpeg&shad=50&vib=20&duotone-alpha=40&duotone=000000%2C2CFFD4C6&fit=crop&w=940&h=581",
        "https://media.heifer.org/Our_Work/KH201811-290.jpg?or=0&q=60&crop=focalpoint&auto=format&fm=jpeg&shad=50&vib=20&duotone-alpha=40&duotone=000000%2C2CFFD4C6&fit=crop&fp-x=0.31&fp-y=0.51&flip=h&w=1349&h=684",
        "https://media.heifer.org/Our_Work/NP201707-155.JPG?or=0&q=60&crop=focalpoint&auto=format&fm=jpeg&shad=50&vib=20&duotone-alpha=40&duotone=000000%2C2CFFD4C6&fit=crop&fp-x=0.53&fp-y=0.28&w=529&h=353",
        "https://media.heifer.org/Our_Work/Flagship_Projects/Empowering_Women_Nepal/NP201304-097.jpg?or=0&q=60&crop=focalpoint&auto=format&fm=jpeg&shad=50&vib=20&duotone-alpha=40&duotone=000000%2C2CFFD4C6&fit=crop&fp-x=0.47&fp-y=0.54&w=598&h=399"
    )
    // Uses the default 4000 ms interval and no horizontal padding.
    BannerCompo(urls = imgUrls, height = 200.dp)
}
