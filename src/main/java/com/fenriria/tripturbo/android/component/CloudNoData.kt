/*
 * Shows an empty-data placeholder: a cloud image with a fixed "No Data Found!!" message layered on
 * it. Box stacks its children and centres both, so the text is drawn over the image rather than
 * below it.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

@Composable
fun CloudNoData() {
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        // wrapContentSize lets the image take the drawable's own size, so Crop only trims when the
        // Box is given less room.
        Image(
            painter = painterResource(id = R.drawable.ic_cloud_no_data),
            contentDescription = "",
            Modifier.wrapContentSize(),
            contentScale = ContentScale.Crop
        )
        // Declared after the image, so it is drawn on top; the 20dp top padding is part of the
        // centred box, which moves the text about 10dp below centre.
        Text(
            text = "No Data Found!!", modifier = Modifier.padding(top = 20.dp),
            color = colorResource(R.color.gray_light), fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Preview
@Composable
fun PreviewCloudNoData() {
    CloudNoData()
}
