/*
 * Shows a version string as small, black, centred text across the full width, plus a preview
 * rendering a fixed string.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun VersionCompo(version: String) {
    // Because fillMaxWidth comes before padding, the 8dp inset sits inside the full width and the
    // text centres within it.
    Text(
        text = version,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        color = Color.Black,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
@Preview
fun VersionCompoPreview() {
    VersionCompo(version = "Version: 2.6 (2023-03-24)")
}
