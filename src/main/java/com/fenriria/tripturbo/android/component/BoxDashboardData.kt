/*
 * Draws a red dashboard card with a fixed height. The card shows an icon inside a white circle,
 * then a caption built from a type word, then a large count below it. The preview function passes
 * sample values so the layout can be seen with real data.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * The caption is "Today's " followed by type, so type "Booking" with number 5 shows "Today's
 * Booking" above "5". The number is printed with toString, so a negative count keeps its minus
 * sign.
 */
@Composable
fun BoxDashboardData(type:String, number:Int, painter: Painter) {
    // The height stays at 175dp whatever the content. After the 16dp inner padding, the column has
    // 143dp of height to fit into.
    Card(
        modifier = Modifier.fillMaxWidth().height(175.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(id = R.color.image_color_red),
    ) {
        Box(
            modifier = Modifier.padding(16.dp).fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // align(Center) on this column overrides the parent box's TopStart alignment, so the
            // whole group sits in the middle of the card.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                // An 80dp circle behind a 50dp image leaves a 15dp white ring on each side. The
                // clip comes before the background so the white fill takes the circular shape.
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier.size(80.dp).clip(
                    CircleShape).background(Color.White)) {
                    Image(
                        painter  = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center))
                }
                // An empty spacer with 4dp vertical padding adds an 8dp gap between the circle and
                // the caption.
                Spacer(modifier = Modifier.padding(vertical = 4.dp))
                Text(
                    text = "Today's $type",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The count is drawn at 28sp bold, more than twice the caption's 12sp, so it
                // stands out as the main figure.
                Text(
                    text = number.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            }
        }
}

@Composable
fun BoxDashBoardDataPreview() {
    // painterResource may only be called from a composable, so the preview loads the hand phone
    // drawable here rather than taking a painter from outside.
    BoxDashboardData(type = "Booking", number = 5, painter = painterResource(id = R.drawable.ic_hand_phone))
}
