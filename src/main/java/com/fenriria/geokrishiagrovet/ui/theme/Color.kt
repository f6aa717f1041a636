/*
 * Adds three fixed colors as extension properties on Material Colors; each read builds a new
 * Color.
 */
package com.fenriria.geokrishiagrovet.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

val Colors.SEMIBLACK: Color
    get() = Color(
        0xCC000000
    )

val Colors.SEMIWHITE: Color
    get() = Color(
        0xCCFFFFFF
    )
val Colors.FACEBOOK: Color
    get() = Color(24,119,242,255)
