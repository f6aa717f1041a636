/*
 * Draws a tappable menu tile: a primary-colour tinted icon centred in a fixed square, with a
 * centred label beneath it, and the whole column reports taps through the caller's callback.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

/**
 * Callers that omit drawable get the brand logo; any value passed must be a drawable resource id,
 * because painterResource loads it.
 */
@Composable
fun BoxMenuCompoTwo(
    drawable: Int = R.drawable.brand_logo,
    label: String,
    onClick:()->Unit
) {


    // The tap target covers only the icon square and the label, since wrapContentSize keeps the
    // column at its content size.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The 50dp box around the 36dp image leaves 7dp on each side; the image's own Center
        // alignment overrides TopStart.
        Box(
            modifier = Modifier.size(50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The tint paints every opaque pixel colorPrimary, so multicolour icons show as
            // one-colour shapes.
            Image(
                painter = painterResource(id = drawable),
                contentDescription = "logo",
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(
                    colorResource(
                        id = R.color.colorPrimary
                    )
                )
            )
        }
        // TextAlign.Center centres each line of a wrapped label, which the column's horizontal
        // alignment alone does not do.
        Text(
            text = label,
            modifier = Modifier,
            fontSize = MaterialTheme.typography.body2.fontSize,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center
        )
    }
}
