/*
 * Shows a fixed cancellation warning as a Compose UI block. It is a top-level composable lambda
 * with no parameters. The layout is a column: first a row with a tinted info icon and a one-line
 * heading, then a smaller justified paragraph about the hotel's no-show charge. All colors, fonts
 * and the heading text come from app resources when the block is composed.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Because the value is a composable lambda, it can only be invoked from inside another composable.
 * Every caller gets the same content.
 */
val lambda1: @Composable() () -> Unit = @androidx.compose.runtime.Composable {
    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // Vertical centering matters because the 32dp icon, with its 8dp padding on every side
        // (48dp total), is likely taller than one 14sp line of heading text.
        Row(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = "info_icon",
                modifier = androidx.compose.ui.Modifier.padding(8.dp).size(32.dp),
                tint = androidx.compose.ui.res.colorResource(R.color.colorPrimary)
            )
            // Setting maxLines to 1 with Ellipsis cuts a long localized heading short instead of
            // wrapping it. fillMaxWidth here takes only the width left after the icon.
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.are_you_sure),
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Start,
                ),
            )
        }
        // This body text is a literal rather than a string resource, so it is not localized. Its
        // 8dp start padding matches the icon's left padding, not the heading's start.
        Text(
            text = "Failure to arrive at your hotel or property will be treated as a No-Show and will incur first night\u2019s" +
                    "charge (Hotel policy).",
            modifier = androidx.compose.ui.Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 6.dp)
                .fillMaxWidth(),
            style = TextStyle(
                color = colorResource(R.color.black),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.Justify,
            ),
        )
    }
}
