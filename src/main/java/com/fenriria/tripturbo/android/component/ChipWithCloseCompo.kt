/*
 * Draws two rounded, raised chips in the theme's primary color with white label text, plus a
 * preview that stacks one of each. The close variant reacts only to taps on its trailing close
 * icon. The click variant reacts to taps anywhere on its label row. Both only call back to the
 * caller, so removing or acting on a chip is left to the caller.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Preview only: it renders in the IDE and passes empty callbacks.
 */
@Preview
@Composable
fun ComposablePreview() {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty parentheses leave the name at its default "Chip", and the trailing lambda
        // becomes onClose.
        ChipWithCloseCompo() {}
        ChipWithClickCompo("hello") {}
    }
}

@Composable
fun ChipWithCloseCompo(
    name: String = "Chip",
    onClose: () -> Unit
){
    val expended = remember {
        mutableStateOf(false)
    }
    // The 4dp padding comes first in the modifier, so it sits outside the rounded primary
    // background and spaces chips apart.
    Surface(
        modifier = Modifier.padding(4.dp),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colors.primary,
        elevation = 4.dp
    ) {
        // Top alignment keeps the label's top edge level with the icon's top edge.
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = name,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                style = MaterialTheme.typography.body2,
                color = Color.White
            )
            // Clickable comes after padding and size, so only the 24dp icon fires onClose. Taps on
            // the label or on the 4dp ring around the icon do nothing.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "contentDescription",
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 4.dp)
                    .size(24.dp)
                    .clickable { onClose() }
            )
        }
    }
}

@Composable
fun ChipWithClickCompo(
    name: String = "Chip",
    onClick: () -> Unit
){
    val expended = remember {
        mutableStateOf(false)
    }
    Surface(
        modifier = Modifier.padding(4.dp),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colors.primary,
        elevation = 4.dp
    ) {
        // The click handler is on the Row inside the Surface, so the Surface's outer padding is
        // not part of the tap area.
        Row(
            Modifier.clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This chip has no icon, so its label uses 8dp of vertical padding rather than the 4dp
            // used beside the close icon.
            Text(text = name,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.body2,
                color = Color.White
            )
        }
    }
}
