/*
 * Wraps caller content in a full-width Material card with a 1 dp rounded border and no elevation,
 * inside a padded column. The border switches from the border colour to the primary colour when
 * isSelected is true.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

@Composable
fun CommonCard(
    modifier: Modifier = Modifier, paddingTop: Dp =
        Dp(4F),
    paddingBottom: Dp = Dp(4F),
    paddingStart: Dp = Dp(8F),
    paddingEnd: Dp = Dp(8F),
    backGroundColor: Color =
        Color.White,
    isSelected: Boolean = false,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.padding(
            start = paddingStart,
            end = paddingEnd,
            bottom = paddingBottom,
            top = paddingTop
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    if (isSelected) colorResource(R.color.colorPrimary) else colorResource(
                        R.color.border
                    ), shape = RoundedCornerShape(4.dp)
                ),
            backgroundColor = backGroundColor,
            elevation = 0.dp
        ) {
            content()
        }
    }
}

@Preview
@Composable
fun PreviewCommonCard() {
    // The preview passes empty content, so only the bordered, padded card is drawn.
    CommonCard {


    }
}
