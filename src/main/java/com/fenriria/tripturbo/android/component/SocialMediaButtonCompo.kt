/*
 * Two Compose functions draw a card-style social sign-in button that shows an icon beside a label,
 * and a preview renders one of them. SocialMediaButtonCompo builds a single modifier that either
 * fills the width or wraps its content. It hands that modifier to the inner Row, so padding and
 * click handling sit inside a gray-bordered card. ButtonSocialMedia instead puts the click, height
 * and padding on the Card, and applies the caller's modifier to a row split into an
 * icon-plus-divider section and a centered label section. Neither keeps state; each call emits UI
 * straight from its parameters.
 */
package com.fenriria.tripturbo.android.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.geokrishiagrovet.ui.theme.FACEBOOK
import com.fenriria.tripturbo.android.R

@Composable
fun SocialMediaButtonCompo(
    label: String = "Save",
    @DrawableRes image: Int = R.drawable.ic_google,
    backgroundColor: Color = MaterialTheme.colors.primary,
    paddingTop: Dp = 4.dp,
    paddingBottom: Dp = 4.dp,
    padddingStart: Dp = 4.dp,
    padddingEnd: Dp = 4.dp,
    isFullWidth: Boolean = false,
    onClick: () -> Unit
) {
    // Both branches share the same padding and click handler and differ only in sizing:
    // fillMaxWidth stretches to the parent, while wrapContentSize fits the icon and label. Because
    // clickable comes after padding, the tappable area lies inside the padding.
    val modifier = when (isFullWidth) {
        true -> {
            Modifier
                .fillMaxWidth()
                .padding(
                    start = padddingStart,
                    top = paddingTop,
                    end = padddingEnd,
                    bottom = paddingBottom
                )
                .clickable(onClick = onClick)
        }
        else -> {
            Modifier
                .wrapContentSize()
                .padding(
                    start = padddingStart,
                    top = paddingTop,
                    end = padddingEnd,
                    bottom = paddingBottom
                )
                .clickable(onClick = onClick)
        }
    }
    Card(
        border = BorderStroke(1.dp, Color.Gray)
    ) {
        // The extra 8.dp vertical padding is appended after clickable, so it falls inside the
        // tappable area; with the defaults the top gap is 4.dp outside plus 8.dp inside.
        Row(
            modifier = modifier
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit
            )
            // The Spacer has no size of its own, so its horizontal padding alone gives a 4.dp gap
            // (2.dp on each side) between icon and text.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
            )
            Text(
                text = label,
                color = Color.Black,
                fontSize = MaterialTheme.typography.button.fontSize,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
fun ButtonSocialMedia(
    modifier: Modifier = Modifier,
    label: String,
    @DrawableRes image: Int,
    backgroundColor: Color,
    textColor: Color = Color.Black,
    isBorder: Boolean = false,
    onClick: () -> Unit
) {

    // When isBorder is false, the stroke takes the background color, so the border blends into the
    // fill while the card keeps the same outer size as the bordered case.
    val stroke = if (isBorder) {
        BorderStroke(1.dp, Color.Black)
    } else {
        BorderStroke(1.dp, backgroundColor)
    }
    // Clickable comes first, so taps anywhere in the 64.dp height count, including the padding.
    // The padding insets the card's face: it ends up 48.dp tall (64 minus 2×8) and 16.dp in from
    // each side.
    Card(
        modifier = Modifier
            .clickable(onClick = onClick)
            .height(64.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        backgroundColor = backgroundColor, border = stroke, ) {
        // IntrinsicSize.Min caps the row at its tallest child, which lets the Divider's
        // fillMaxHeight match the icon instead of stretching without limit.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding inside the 40.dp size leaves 24.dp of width for the drawn icon (40 minus
                // 2×8).
                Image(
                    painter = painterResource(id = image),
                    contentDescription = "Google_logo",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(horizontal = 8.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.padding(horizontal = 2.dp))
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp), color = colorResource(
                    id = R.color.vertical_line
                )
                )
            }
            // This row takes the width left after the icon section and centers the label there.
            // Its 12.dp end padding and the Text's 20.dp end padding shift the label's visible
            // center about 16.dp to the left.
            Row (modifier = Modifier
                .fillMaxWidth()
                .padding(end = 12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
                Text(
                    text = label,
                    modifier = Modifier
                        .padding(end = 20.dp)
                    ,
                    color = textColor,
                    fontSize = MaterialTheme.typography.button.fontSize,
                    fontWeight = FontWeight.SemiBold
                )
            }

        }

    }
}

@Preview
@Composable
fun SocialMediaButtonCompoPreview() {
    // The preview passes the Facebook icon with a Google label text and the theme's FACEBOOK
    // color, leaving isBorder off.
    ButtonSocialMedia(
        label= "Sign-in with Google",
        image= R.drawable.ic_facebook,
        backgroundColor= MaterialTheme.colors.FACEBOOK,
        onClick = {}
    )
}
