package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Declared on RowScope so it can only be called inside a Row. Alignment.Bottom is the row's
 * vertical alignment and pins the label to the row's bottom edge.
 */
@Composable
fun RowScope.ApplyButtonContent() {
    // The text fills the box width and centers itself, so the label stays horizontally centered
    // even though the box aligns content to TopStart.
    val modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.Bottom)
    // on below line creating a box.
    Box(
        // on below line modifying our box.
        modifier = modifier,
        // on below line adding alignment for box.
        contentAlignment = Alignment.TopStart  ) {
        // on below line creating a text for our button.
        Text(
            // on below line adding a text.
            text = stringResource(R.string.apply),
            // on below line adding a modifier for our text.
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            // on below line adding text color for our text
            color = colorResource(id = R.color.white),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            // on below line adding text alignment for our text.
            textAlign = TextAlign.Center,

            )
    }
}
