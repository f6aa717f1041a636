/*
 * Draws a button as a Card holding a clickable row with a white icon followed by a white label.
 * The caller chooses the label, icon, background color, padding on each side and whether the row
 * stretches to full width, and the same color fills both the Card and the row.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

@Composable
fun ButtonWithIconCompo(
    label: String = "Save",
    imageVector: ImageVector,
    backgroundColor: Color = MaterialTheme.colors.primary,
    paddingTop: Dp = 8.dp,
    paddingBottom: Dp = 8.dp,
    padddingStart: Dp = 8.dp,
    padddingEnd: Dp = 8.dp,
    isFullWidth: Boolean = false,
    onClick: () -> Unit
) {
    // Both branches draw the background before the padding, so the padded area is colored too;
    // they differ only in fillMaxWidth versus wrapContentSize.
    val modifier =
        if (isFullWidth)
            Modifier
                .background(backgroundColor)
                .fillMaxWidth()
                .padding(
                    start = padddingStart,
                    top = paddingTop,
                    end = padddingEnd,
                    bottom = paddingBottom
                )
                .clickable(onClick = onClick)
        else
            Modifier
                .background(backgroundColor)
                .wrapContentSize()
                .padding(
                    start = padddingStart,
                    top = paddingTop,
                    end = padddingEnd,
                    bottom = paddingBottom
                )
                .clickable(onClick = onClick)


    // The Card gets the same color as the row, so no second color shows at its rounded corners.
    Card(backgroundColor = backgroundColor) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null, so only the label text gives the button its meaning
            // for accessibility; the icon is drawn at a fixed 20dp.
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(id = R.color.white)
            )
            // An empty Spacer with 2dp horizontal padding on each side leaves a 4dp gap between
            // the icon and the label.
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))

            // The text size follows the theme's button typography, so it changes with the app
            // theme.
            Text(
                text = label,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                fontSize = MaterialTheme.typography.button.fontSize
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ButtonWithIconCompoPreview() {
    // The preview passes only the required arguments and a label, so it shows the primary color,
    // 8dp padding on every side and wrapped width.
    ButtonWithIconCompo(
        label = "Save",
        imageVector = Icons.Filled.Edit,
        onClick = { }
    )
}
