/*
 * Draws the given ImageVector in the given tint, always with the fixed content description "icon"
 * for accessibility.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun EndIconTextIcon(icon:ImageVector,tint:Color) {
    Icon(imageVector = icon, contentDescription = "icon", tint = tint)
}
