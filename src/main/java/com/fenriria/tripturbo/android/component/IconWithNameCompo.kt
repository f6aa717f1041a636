/*
 * Draws a fixed-size column with an image above a centered text label. The caller supplies the
 * label's colour, font size and weight, and the image painter. A preview renders it with sample
 * app resources.
 */
package com.fenriria.tripturbo.android.component

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Every style value comes from the parameters, so nothing here falls back to theme defaults for
 * the label.
 */
@Composable
fun IconWithNameCompo(
    name: String,
    color: Color,
    size: TextUnit,
    fontWeight: FontWeight,
    painter: Painter
){
    // Padding is applied after size, so children get 170dp of width (200 minus 30) and 200dp of
    // height; long names wrap inside this box rather than enlarging it.
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .size(200.dp)
            .padding(start = 30.dp)
        ){
        // The content description is the same fixed string for whatever painter is passed.
        Image(
            painter = painter,
            contentDescription = "logSo",
            modifier = Modifier
                .size(75.dp)
        )
        // fillMaxWidth together with TextAlign.Center centres the label across the full 170dp,
        // under the 75dp image and 10dp below it.
        Text(
            text = name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            color = color,
            fontSize = size,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(uiMode = UI_MODE_NIGHT_MASK)
@Composable
fun IconWithNameCompoPreview(){
    // The resources are resolved here because stringResource, colorResource and painterResource
    // are composable and only work inside a composition.
    IconWithNameCompo(name = stringResource(id = R.string.add_inventory), color = colorResource(id = R.color.royal_blue), size = 55.sp, fontWeight = FontWeight.Bold, painter = painterResource(id = R.drawable.noimage) )
}
