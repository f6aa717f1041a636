/*
 * Draws a circular image with a text label centred beneath it, inside a fixed 200dp square column.
 * The caller supplies the painter, label text, colour, font size and weight, so the component
 * holds no state and loads no resources of its own. The preview shows one instance built from app
 * resources.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
 * Despite its name, size is only the label's font size; the image and column dimensions are fixed
 * in the code below.
 */
@Composable
fun CircleIconWithNameCompo(
    name: String,
    color: Color,
    size: TextUnit,
    fontWeight: FontWeight,
    painter: Painter
) {
    // The padding is applied inside the 200dp size, so the children get 200dp minus 30dp, a
    // 170dp-wide area.
    Column(
        Modifier
            .size(200.dp)
            .padding(end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 75dp size comes before the clip, so the painter is drawn into a 75dp box and cut to
        // a 75dp circle; the content description is the same for every label.
        Image(
            painter = painter, contentDescription = "logSo",
            modifier = Modifier
                .size(75.dp)
                .clip(CircleShape)
        )
        // The label fills the 170dp content width and centres its text within it, sitting 10dp
        // below the image.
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

@Preview
@Composable
fun CircleIconWithNameCompoPreview() {
    CircleIconWithNameCompo(
        stringResource(R.string.add_inventory),
        colorResource(id = R.color.royal_blue),
        size = 55.sp,
        FontWeight.Bold,
        painterResource(id = R.drawable.icon_setting)
    )
}
