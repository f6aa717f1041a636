/*
 * Holds one shared icon slot: a white vertical three-dot overflow icon, with "image" as its
 * accessibility description.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletonsDashPopupMenuCompoKt {
    /**
     * Has no scope receiver, so it fits any plain composable slot, such as icon or IconButton
     * content.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, "image", tint = Color.White)
    }
}
