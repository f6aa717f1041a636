/*
 * Builds Material card composables: a fixed-size tile with a resource-colored background, an info
 * icon and one string shown twice; a bordered, titled container that lays out caller content in a
 * column; and a bordered chip that pairs an optional vector icon with text. The two CardCompo
 * overloads are told apart by their required parameters, an Int color resource id and click action
 * in one, a Modifier in the other. Colors and fonts are read from app resources during
 * composition.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * backgroundColor here is a color resource id, resolved by colorResource; the four padding values
 * wrap the icon, and all but paddingStart also wrap the text column.
 */
@Composable
fun CardCompo(
    item: String,
    onClick: () -> Unit,
    paddingTop: Dp = 8.dp,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    paddingEnd: Dp = 8.dp,
    backgroundColor: Int
) {
    // Padding comes before clip and clickable, so the 4 dp margin stays outside the rounded,
    // tappable area, which is 142 by 92 dp inside the fixed 150 by 100 dp size.
    Card(
        modifier = Modifier
            .width(150.dp)
            .height(100.dp)
            .padding(4.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = { onClick() }),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(id = backgroundColor),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With default padding the icon takes 26 + 8 + 8 = 42 dp of the row's width.
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = "icons",
                    modifier = Modifier
                        .padding(
                            start = paddingStart,
                            top = paddingTop,
                            end = paddingEnd,
                            bottom = paddingBottom,
                        )
                        .size(26.dp),
                    tint = Color.White,
                )
                // Start padding is a fixed 4 dp, so the gap after the icon is its paddingEnd plus
                // 4, which is 12 dp by default.
                Column(
                    modifier = Modifier.padding(
                        start = 4.dp,
                        top = paddingTop,
                        end = paddingEnd,
                        bottom = paddingBottom,
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both texts show the same item string, first as a 26 sp bold line, then as a
                    // 12 sp line below it.
                    Text(
                        text = item,
                        color = Color.White,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )
                    Text(
                        text = item,
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}

@Composable
fun CategoryCard(
    modifier: Modifier = Modifier,
    title: String = "",
    content: @Composable ColumnScope.() -> Unit
) {
    val stroke = BorderStroke(
        width = 1.dp,
        color = colorResource(id = R.color.shaded_white)
    )
    // The caller's modifier reaches only the Card, so the caller decides outer size and spacing
    // while the inner layout stays fixed.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        contentColor = colorResource(id = R.color.white),
        border = stroke,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title's own 8 dp padding adds to the column's 8 dp, putting it 16 dp in from the
            // border, and an empty title still takes up that padding.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )
            // Caller content follows the title, aligned to top and start with no added spacing.
            content()
        }
    }
}

/**
 * Defaults that call colorResource or load a font are evaluated during composition, each time the
 * caller leaves them out.
 */
@Composable
fun CardCompo(
    modifier: Modifier,
    icon: ImageVector? = null,
    text: String = "",
    fontSize: TextUnit = 14.sp,
    textColor: Color = colorResource(R.color.black),
    fontFamily: FontFamily = FontFamily(Font(R.font.poppins_regular)),
    iconTint: Color = colorResource(id = R.color.status_pending),
    borderColor: Color = colorResource(id = R.color.status_pending),
    backgroundColor: Color = colorResource(id = R.color.yellowish_color),
) {
    Card(modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = backgroundColor,
        border = BorderStroke(width = 1.dp, color = borderColor)) {
        // wrapContentSize lets the row be narrower than a card the caller has widened, and centers
        // it, as happens with the full-width card below.
        Row(modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable(onClick = { }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                // Size is set before padding, so the glyph draws in a 24 by 28 dp area within the
                // 32 dp box.
                Icon(imageVector = icon,
                    contentDescription = "icon",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    tint = iconTint,
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 4.dp),
                color = textColor,
                fontFamily = fontFamily,
                fontSize = fontSize
            )
        }
    }
}

/**
 * Calls the Modifier overload with every color and font default, on a full-width card with an 8 dp
 * margin.
 */
@Composable
fun CardCompoPreview() {
    CardCompo(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        icon = Icons.Filled.Info,
        text = "This is event is only available for 2024-04-15 to 2024-04-16",
    )
}
