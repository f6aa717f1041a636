/*
 * Draws one of two icons, chosen by a shared expanded flag, as a composable lambda.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

class ExpandIconSlot(
    private val openedIcon: ImageVector,
    private val closedIcon: ImageVector,
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading expanded.value here makes Compose recompose this slot whenever the flag toggles.
        if (expanded.value) {
            Icon(imageVector = openedIcon, contentDescription = null)
        } else {
            Icon(imageVector = closedIcon, contentDescription = null)
        }
    }
}
