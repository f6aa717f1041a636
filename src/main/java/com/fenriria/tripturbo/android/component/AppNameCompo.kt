/*
 * Draws one line of text in a caller-chosen color, size and weight, centered across the full
 * width, plus a preview that shows it with the app name resource in royal blue at 55sp bold.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * The text fills the parent's width so that TextAlign.Center centers it within that width; a text
 * sized to its own content would show no visible centering.
 */
@Composable
fun AppNameCompo(name:String,color:Color,size: TextUnit,fontWeight:FontWeight) {
    Text(
        text = name,
        modifier = Modifier.fillMaxWidth(),
        color = color,
        fontSize = size,
        fontWeight  =fontWeight,
        textAlign = TextAlign.Center
    )
}

@Preview(showBackground = true)
@Composable
fun AppNameCompoPreview() {
    // The string and color resources are read during composition, so the preview shows their
    // current values.
    AppNameCompo(stringResource(R.string.app_name), colorResource(R.color.royal_blue),55.sp, FontWeight.Bold)
}
