/*
 * Draws one bordered cell of a table row, sized by a share of the row's width. A non-empty
 * bottomText gives a centered Column that shows either text over bottomText or text alone,
 * depending on needCross. An empty bottomText gives a Box with one padded, centered text. Across
 * the layouts, isColorBlue swaps the given color for the blue resource and maxLines cuts overflow
 * with an ellipsis.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * As a RowScope extension it can only be called inside a Row, and weight is required because the
 * cell's width comes from it.
 */
@Composable
fun RowScope.TableCell(
    text: String,
    bottomText: String = "",
    weight: Float,
    color: Color = Color.Black,
    fontSize: TextUnit = 12.sp,
    maxLines: Int = 2,
    modifier: Modifier = Modifier,
    borderColor: Color = Color.LightGray,
    needCross: Boolean = false,
    isUnderline: Boolean = false,
    isColorBlue: Boolean = false,
    isTitle: Boolean = false
) {
    // With the default empty bottomText, the cell takes the single-text Box branch below.
    if (bottomText.isNotEmpty()) {
        // The border comes before padding in the chain, so the 4.dp padding sits inside the
        // border.
        Column(
            modifier = modifier
                .border(0.3.dp, borderColor)
                .weight(weight)
                .padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Only in this branch is bottomText drawn; with needCross false it is ignored even
            // though it is non-empty.
            if (needCross) {
                // The top line is always underlined and falls back to colorPrimary rather than the
                // given color, so isUnderline and color have no effect here.
                Text(
                    text = text,
                    modifier = Modifier,
                    color = if (isColorBlue) colorResource(R.color.blue) else colorResource(R.color.colorPrimary),
                    fontSize = fontSize,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = TextDecoration.Underline,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )
                // The secondary line uses a fixed 10.sp, whatever fontSize is passed.
                Text(
                    text = bottomText,
                    modifier = Modifier,
                    color = if (isColorBlue) colorResource(R.color.blue) else color,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = if (isUnderline) TextDecoration.Underline else TextDecoration.None,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                // Unlike the crossed layout, this text is centered and honors both color and
                // isUnderline.
                Text(
                    text = text,
                    modifier = Modifier,
                    color = if (isColorBlue) colorResource(R.color.blue) else color,
                    fontSize = fontSize,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = if (isUnderline) TextDecoration.Underline else TextDecoration.None,
                    textAlign = TextAlign.Center,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    } else {
        Box(
            modifier = modifier
                .border(0.3.dp, borderColor)
                .weight(weight)
        ) {
            // For a title, horizontal padding drops to 0.dp and the text is shifted 16.dp left.
            // Offset moves only where the text is drawn, so it can reach past the cell's left
            // border.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isTitle) 0.dp else 4.dp, vertical = 8.dp)
                    .offset(x = if (isTitle) (-16).dp else 0.dp),
                color = if (isColorBlue) colorResource(R.color.blue) else color,
                fontSize = fontSize,
                textDecoration = if (isUnderline) TextDecoration.Underline else TextDecoration.None,
                textAlign = TextAlign.Center,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
