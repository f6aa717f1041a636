/*
 * Builds the app's Material colours from resources and wraps content in MaterialTheme with those
 * colours and a Poppins font. By default it follows the system's dark setting.
 */
package com.fenriria.tripturbo.android.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenriria.tripturbo.android.R

/**
 * The app's Material theme: the colours of R (colorPrimary, colorPrimaryDark, colorAccent) and
 * Poppins as the default font. Screens pass useDarkTheme = false to keep the light colours.
 */
@Composable
fun MyAppTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val primary = colorResource(R.color.colorPrimary)
    val primaryVariant = colorResource(R.color.colorPrimaryDark)
    val secondary = colorResource(R.color.colorAccent)
    // The dark colours set only the three brand colours and keep Material's dark background and
    // surface.
    val colors = if (useDarkTheme) {
        darkColors(primary = primary, primaryVariant = primaryVariant, secondary = secondary)
    } else {
        // The light colours also set background and surface to the white resource.
        lightColors(
            primary = primary,
            primaryVariant = primaryVariant,
            secondary = secondary,
            background = colorResource(R.color.white),
            surface = colorResource(R.color.white)
        )
    }
    MaterialTheme(
        colors = colors,
        typography = Typography(defaultFontFamily = FontFamily(Font(R.font.poppins_regular))),
        content = content
    )
}
