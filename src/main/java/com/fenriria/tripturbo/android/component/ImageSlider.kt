/*
 * A Compose image carousel that shows one remote image per URL in a horizontal pager and overlays
 * a "current/total" counter at the bottom-left. A single pager state is shared by three parts: the
 * pager itself, a timed coroutine that advances it, and the counter that reads it. The timed
 * coroutine scrolls the pager, and the counter follows the state's current page on each
 * recomposition. Each page is scaled and faded by its distance from the centre, so neighbouring
 * pages appear smaller and dimmer while scrolling.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.fenriria.tripturbo.android.R
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageSlider(height: Dp, timeInMillis: Long = 4000, urls: List<String>, pagerIndicator: Boolean = true) {
    val list = urls
    // Starts on page index 1, so the counter first reads "2/N".
    val state = rememberPagerState(1)

    // Auto-advance to the next page, wrapping around after the last one
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so the loop starts once and is not restarted if timeInMillis or urls
        // change. It ends only when the composable leaves composition and the coroutine is
        // cancelled.
        while (true) {
            // Hands control to other coroutines and checks for cancellation before each wait.
            yield()
            delay(timeInMillis)
            // With no pages, the modulo below would divide by zero, so the loop just waits again.
            if (state.pageCount == 0) continue
            var newPage = state.currentPage + 1
            // Wraps past the last page: with 5 pages and currentPage 4, 5 % 5 gives 0, the first
            // page.
            newPage %= state.pageCount
            state.animateScrollToPage(newPage)
        }
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(height)) {
        // The pager's page count comes from list.size, which is also the counter's total.
        HorizontalPager(
            count = list.size,
            modifier = Modifier.background(Color.White),
            state = state,
        ) { page ->
                Card(
                    Modifier.graphicsLayer {
                        // The offset is how far this page sits from the scroll position, in pages:
                        // 0 when centred. At 0.5 the fraction is 0.5, giving a scale of 0.925 and
                        // an alpha of 0.75. Pages one or more pages away are clamped to 0.85 and
                        // 0.5.
                        val pageOffset =
                            calculateCurrentOffsetForPage(page).absoluteValue

                        // We animate the scaleX + scaleY, between 85% and 100%
                        lerp(
                            start = 0.85f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        ).also { scale ->
                            scaleX = scale
                            scaleY = scale
                        }

                        // We animate the alpha, between 50% and 100%
                        alpha = lerp(
                            start = 0.5f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        )
                    },
                    shape = RoundedCornerShape(0.dp),
                    backgroundColor = Color.White,
                    elevation = 0.dp
                ) {
                    // Coil loads the URL for this page asynchronously with a crossfade. The null
                    // content description leaves the image unlabelled for accessibility services.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(list[page]).apply(block = {
                                    crossfade(true)
                                }).build()

                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth
                    )
                }

        }
        // Declared after the pager in the same Box, so the counter draws on top of the images.
        Box(modifier = Modifier
            .wrapContentWidth()
            .padding(8.dp)
            .background(colorResource(id = R.color.slider_count_background).copy(alpha = 0.5f))
            .align(Alignment.BottomStart)) {
            Row(modifier = Modifier.wrapContentWidth()) {
                // Shows the one-based page plus a slash, then the total: currentPage 2 of 5 pages
                // renders "3/" and "5".
                AnnotatedStringWithModifications(
                    modifier = Modifier.padding(4.dp),
                    title = (state.currentPage + 1).toString() + "/",
                    subTitle = state.pageCount.toString(),
                    titleColor = colorResource(id = R.color.white),
                    subTitleColor = colorResource(id = R.color.white),
                    titleFontSize = 14.sp,
                    subTitleFontSize = 14.sp,
                    subTitleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    titleFontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }
        }
    }
}
