/*
 * Reusable Compose rows that show a line of text next to an icon and pass taps to a callback
 * supplied by the caller. Three EndIconTextCompo overloads and HotelEndIconTextCompo differ in how
 * the row is framed: a bordered white Card, a bordered fixed-height Row, or a bare rounded Row.
 * They also differ in where the icon sits and how big it is. StartImageAndText instead draws an
 * untinted image before the text. No state is held, so each call renders only from its arguments,
 * and wherever the icon is clickable it calls the same onclick as the surrounding row. Kotlin
 * picks an overload from the named arguments supplied, as the preview at the end shows.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Labelled picker field: an optional title sits above a white bordered Card holding the selected
 * text and a trailing icon button.
 */
@Composable
fun EndIconTextCompo(
    title: String?,
    selectedText: String,
    icon: ImageVector,
    onclick: () -> Unit,
    tint: Color = Color.LightGray,
    color: Color = Color.Black,
) {

    Column(
        Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // isNullOrEmpty treats null and an empty string alike. In either case no label is emitted
        // and no 4dp gap is left, so the Card sits right under the outer 8dp padding.
        if (!title.isNullOrEmpty()) {
            MediumTextFont14(
                text = title,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                modifier = Modifier.padding(bottom = 4.dp)
            )
        }

        // The border uses the same 4dp corner radius as the Card shape so the outline follows the
        // rounded edges. clickable makes the whole card, not only the icon, fire onclick.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .border(
                    1.dp,
                    colorResource(R.color.border),
                    RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onclick),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Padding on an empty Spacer gives it 8dp of width, 4dp on each side, as a fixed
                // lead-in before the text.
                Spacer(Modifier.padding(horizontal = 4.dp))

                // Weights 8 and 2 split the width left after the Spacer 80/20. With 300dp
                // remaining, the text slot gets 240dp and the icon button 60dp, and the text's own
                // 8dp start padding comes out of its 240dp.
                Text(
                    text = selectedText,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(8f),
                    color = color, fontSize = 14.sp, fontWeight = FontWeight.Normal
                )

                // The button repeats the card's onclick, so tapping the icon has the same effect
                // as tapping anywhere else on the field.
                IconButton(
                    onClick = onclick,
                    modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {
                    Icon(imageVector = icon, contentDescription = "icon", tint = tint)

                }
            }
        }
    }
}

/**
 * Variant of the labelled field without a Card: a plain bordered Row with no top padding on the
 * outer column. The title is drawn with MediumTextFont14 and no explicit font family.
 */
@Composable
fun HotelEndIconTextCompo(
    title: String?,
    selectedText: String,
    icon: ImageVector,
    onclick: () -> Unit,
    tint: Color = Color.LightGray,
    color: Color = Color.Black,
) {

    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        if (!title.isNullOrEmpty()) {
            MediumTextFont14(
                text = title,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp)
            )
        }

        // height(54.dp) fixes the field height, so unlike the Card version it does not grow to fit
        // its content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .height(54.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    colorResource(R.color.border),
                    RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onclick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(horizontal = 4.dp))

                // Same 8:2 weight split as the Card version, here with an explicit light font
                // family.
                Text(
                    text = selectedText,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(8f),
                    color = color, fontSize = 14.sp, fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )

                IconButton(
                    onClick = onclick,
                    modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {
                    Icon(imageVector = icon, contentDescription = "icon", tint = tint)

                }
            }
        }
    }
}


/**
 * General text-and-icon row. isStartIcon picks between two layouts: icon then text, or text then a
 * trailing icon. When drawable is non-null it is drawn instead of icon, though icon must still be
 * passed.
 */
@Composable
fun EndIconTextCompo(
    modifier: Modifier = Modifier,
    selectedText: String,
    icon: ImageVector,
    drawable: Painter? = null,
    onclick: () -> Unit = {},
    tint: Color = Color.Black,
    isStartIcon: Boolean = false,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Normal,
) {

    // Start-icon layout: the row's height stays between 50dp and 100dp. The icon sits in a 24dp
    // IconButton ahead of unweighted text, so the text takes only the width it needs.
    if (isStartIcon) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 50.dp, max = 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onclick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {

                    IconButton(onClick = onclick, modifier = Modifier.size(24.dp)) {
                        if (drawable != null)
                            Icon(painter = drawable, contentDescription = "icon", tint = tint)
                        else
                            Icon(imageVector = icon, contentDescription = "icon", tint = tint)
                    }

                    Text(
                        text = selectedText,
                        modifier = Modifier
                            .padding(
                                start = 8.dp
                            ),
                        fontSize = fontSize,
                        fontWeight = fontWeight
                    )
                }
            }
        }
    } else {
        // Trailing-icon layout: text weight 8 and icon weight 1 split the width 8/9 to 1/9. For
        // example, 360dp gives 320dp to the text and 40dp to the icon. The row is at least 60dp
        // tall and may grow.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 60.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onclick),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Text(
                    text = selectedText,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(8f),
                    fontSize = fontSize,
                    fontWeight = fontWeight
                )

                // Each icon branch gets its own clickable bound to onclick, so tapping the icon
                // and tapping the row end in the same callback.
                if (drawable != null) {
                    Icon(
                        painter = drawable, contentDescription = "icon",
                        modifier = Modifier
                            .weight(1f)
                            .clickable(onClick = onclick),
                        tint = tint
                    )
                } else {
                    Icon(
                        imageVector = icon, contentDescription = "icon",
                        modifier = Modifier
                            .weight(1f)
                            .clickable(onClick = onclick),
                        tint = tint
                    )
                }


            }
        }
    }
}

/**
 * Row with a leading image and 14sp text. Image, unlike Icon, applies no tint, so the painter
 * keeps its own colours. Only the row is clickable, because the image has no click handler of its
 * own.
 */
@Composable
fun StartImageAndText(
    selectedText: String,
    icon: Painter,
    onclick: () -> Unit = {},
    fontWeight: FontWeight = FontWeight.Normal
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 50.dp, max = 100.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onclick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {

                Image(painter = icon, contentDescription = "icon")

                Text(
                    text = selectedText,
                    modifier = Modifier
                        .padding(
                            start = 8.dp
                        ),
                    fontSize = 14.sp,
                    fontWeight = fontWeight
                )
            }
        }
    }
}

/**
 * Header-style row whose required bottomSheet flag sets the icon size: 32dp when true, 24dp
 * otherwise. The icon is always tinted black and the text is bold 18sp.
 */
@Composable
fun EndIconTextCompo(
    selectedText: String,
    icon: ImageVector,
    onclick: () -> Unit = {},
    bottomSheet: Boolean
) {

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 60.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onclick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // TextAlign.Center centres the text within its weighted 80% slot, not across the
                // whole row.
                Text(
                    text = selectedText,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(8f),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // The IconButton keeps its 2f weight slot while the inner Icon is sized to 24dp or
                // 32dp, so bottomSheet changes only the glyph, not the slot width.
                IconButton(onClick = onclick, modifier = Modifier.weight(2f)) {
                    Icon(
                        imageVector = icon, contentDescription = "icon",
                        modifier = Modifier.size(if (bottomSheet) 32.dp else 24.dp),
                        tint = Color.Black
                    )
                }
            }
        }
    }
}


/**
 * Renders one sample of each layout in the design preview, stacked from the top.
 */
@Composable
@Preview(showBackground = true)
fun EndIconTextPreview() {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Passing title by name selects the first overload, the Card field.
        EndIconTextCompo(
            title = "Departure Date",
            selectedText = "2022-2-15",
            icon = Icons.Filled.CalendarMonth,
            onclick = {}
        )
        // With no title and no bottomSheet argument, only the overload that starts with modifier
        // fits, here taking its trailing-icon branch.
        EndIconTextCompo(
            selectedText = "Bottom Sheet Title",
            icon = Icons.Outlined.Close,
            onclick = {}
        )

        // Same overload with isStartIcon true, so the close icon is drawn before the text.
        EndIconTextCompo(
            selectedText = "Bottom Sheet Title",
            icon = Icons.Outlined.Close,
            onclick = {},
            isStartIcon = true
        )
    }


}
