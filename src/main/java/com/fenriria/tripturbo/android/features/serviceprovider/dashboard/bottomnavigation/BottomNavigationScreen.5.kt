package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

// Enrolment card: lays out the position badge, the title and description, and the status icon
// or action arrow, choosing colours from the completion and current-position flags.
@Composable
fun EnrolmentCard(
    position: Int,
    title: String,
    description: String,
    isComplete: Boolean,
    isCurrentPosition: Boolean,
    onClickItem: () -> Unit
) {
    // Each column's fillMaxWidth fraction applies to the width left after the earlier columns. For
    // example, 384dp inner width gives the badge about 35dp, the text 0.89 of the remaining 349dp
    // (about 311dp), and the icon column the last 38dp.
    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        var positionColor: Color
        Column(
            modifier = Modifier
                .fillMaxWidth(0.09f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // isComplete is checked first, so a completed step stays green even when it is also
            // the current position.
            positionColor = when {
                isComplete -> colorResource(R.color.green_two)
                !isCurrentPosition -> colorResource(R.color.md_grey_500)
                else -> colorResource(R.color.black)
            }


            // The clip comes before the background so the colour fills a 24dp circle rather than a
            // square.
            Box(modifier = Modifier
                .clip(CircleShape)
                .background(color = positionColor)
                .size(24.dp))
            {
                Text(
                    text = "$position",
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 14.sp,
                )
            }
        }
        var titleColor: Color
        var descriptionColor: Color
        Column(
            modifier = Modifier
                .fillMaxWidth(0.89f)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This gives the same colour as the badge for every flag combination, so title,
            // description and badge always change colour together.
            titleColor = when {
                isComplete -> colorResource(R.color.green_two)
                isCurrentPosition -> colorResource(R.color.black)
                else -> colorResource(R.color.md_grey_500)
            }
            Text(
                text = title,
                modifier = Modifier,
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            descriptionColor = when {
                isComplete-> colorResource(R.color.green_two)
                isCurrentPosition -> colorResource(R.color.black)
                else-> colorResource(R.color.md_grey_500)
            }
            Text(
                text = description,
                modifier = Modifier,
                color = descriptionColor,
                fontSize = 12.sp,
            )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // These two icons are independent checks, so when both flags are true the tick and the
            // arrow both appear, stacked in this column.
            if (isComplete) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "icon",
                    modifier = Modifier
                        .size(26.dp),
                    tint = colorResource(R.color.green_two)
                )
            }
            if (isCurrentPosition) {
                Icon(
                    imageVector = Icons.Filled.ArrowCircleRight,
                    contentDescription = "icon",
                    modifier = Modifier
                        .size(28.dp)
                        .clickable {
                            onClickItem()
                        },
                    tint = colorResource(R.color.black)
                )
            }
        }
    }
}
