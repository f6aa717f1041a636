package com.fenriria.tripturbo.android.features.splash

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.theme.MyAppTheme

/**
 * img must be a drawable resource id and color a color resource id.
 */
@Composable
fun GreetingView(@DrawableRes img: Int, @ColorRes color: Int) {
    // A zero corner radius draws the background as a plain full-screen rectangle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = color), shape = RoundedCornerShape(0.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // ContentScale.Fit keeps the image's aspect ratio and shows all of it, so any uncovered
        // strip shows the background color.
        Image(
            painter = painterResource(id = img),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}

@Preview
@Composable
fun DefaultPreview() {
    MyAppTheme {

    }
}
