/*
 * Packages an icon as a composable lambda that draws the given vector.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class EnglishDatePickerIconContent(private val imageVector: ImageVector) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Content description is always "username icon" and tint always light gray, whatever
        // vector is passed.
        Icon(imageVector, "username icon", Modifier, Color.LightGray)
    }
}
