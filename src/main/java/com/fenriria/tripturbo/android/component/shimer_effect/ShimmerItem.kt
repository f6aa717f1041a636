/*
 * Shows a static image as a loading placeholder whose opacity pulses endlessly, by reading an
 * infinite float transition in the image's alpha modifier.
 */
package com.fenriria.tripturbo.android.component.shimer_effect

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * Loading placeholder: the drawable (a picture of the list to come) fading in and out.
 */
@Composable
fun ShimmerItem(drawable: Int) {
    // The transition runs as long as this item stays in composition and stops when it leaves.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Alpha rises from 0.3 to 1 over 800ms and Reverse brings it back, so one full pulse takes
    // 1600ms and the image never vanishes completely.
    val alpha by transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmer alpha"
    )
    Image(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha),
        contentScale = ContentScale.FillWidth
    )
}
