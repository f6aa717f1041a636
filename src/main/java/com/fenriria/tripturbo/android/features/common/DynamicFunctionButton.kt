/*
 * Renders a filled Material button whose content is a row of an icon and a text label, coloured by
 * the caller.
 */
package com.fenriria.tripturbo.android.features.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A button showing the image imgResource before its label.
 */
@Composable
fun DynamicFunctionButton(
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    imgResource: Int,
    backgroundColor: Color
) {
    // Only backgroundColor is set, and the default content colour is derived from it, so the
    // label's colour follows the background; elevation null removes the shadow.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        elevation = null
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The image is fixed at 32dp whatever the drawable's own size, with an 8dp gap before
            // the label; a null description leaves screen readers the label alone.
            Image(painter = painterResource(imgResource), contentDescription = null, modifier = Modifier.size(32.dp))
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = label)
        }
    }
}
