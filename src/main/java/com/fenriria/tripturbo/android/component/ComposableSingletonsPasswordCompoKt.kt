/*
 * Holds the key icon for a password field and an icon button that wraps that icon.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VpnKey
import androidx.compose.runtime.Composable

object ComposableSingletonsPasswordCompoKt {
    /**
     * Uses the outlined key glyph, with a text description for screen readers.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Outlined.VpnKey, contentDescription = "password icon")
    }
    /**
     * Reads lambda_1 when it composes, so the button always shows the same key icon.
     */
    internal val lambda_2: @Composable () -> Unit = {
        IconButton(
            onClick = { },
            content = lambda_1
        )
    }
}
