/*
 * Two overloads of a clickable, bordered Material card that shows an image above a title, plus a
 * preview. The overload taking a Painter draws an already-loaded image in a 150dp-wide column. The
 * overload taking a String passes it to Coil's AsyncImage, which loads it in the background,
 * inside a fixed 140×140dp box, with an optional subtitle line. The compiler picks the overload
 * from the type of the painter argument. The preview calls the Painter overload with a drawable
 * resource.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardWithImageAndText(
    title: String,
    painter: Painter,
    onClick: () -> Unit,
    colorCardBackground: Color = Color.White,
    colorText: Color = Color.Black
) {
    val shape = RoundedCornerShape(8.dp)
    // The hairline 0.25dp border takes its colour from the app's color resources, so it follows
    // the resource values rather than the theme.
    val stroke = BorderStroke(0.25.dp, colorResource(R.color.gray_light))
    Card(
        onClick = onClick,
        modifier = Modifier.padding(4.dp),
        shape = shape,
        backgroundColor = MaterialTheme.colors.surface,
        border = stroke,

        ) {
        // Only the width is fixed. The height grows to the 150dp image plus the title rows, and
        // the Card's 4dp padding adds space outside the border.
        Column(
            modifier = Modifier
                .width(150.dp)
                .background(colorCardBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // FillBounds stretches the picture to exactly full width × 150dp without keeping its
            // aspect ratio. The title doubles as the content description for accessibility.
            Image(
                painter = painter,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentScale = ContentScale.FillBounds
            )
            // With softWrap off, the title is not broken at spaces, so only explicit newlines can
            // start a second line. Any extra width is clipped rather than ellipsized.
            Text(
                text = title,
                modifier = Modifier.padding(4.dp),
                color = colorText,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 2,
                minLines = 1,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardWithImageAndText(
    title: String,
    subTitle:String?="",
    painter: String,
    onClick: () -> Unit,
    colorCardBackground: Color = Color.White,
    colorText: Color = Color.Black
){
    val shape = RoundedCornerShape(8.dp)
    val stroke = BorderStroke(1.dp, colorResource(R.color.GhostWhite))

    Card(
        onClick = onClick,
        modifier = Modifier.padding(4.dp),
        shape = shape,
        backgroundColor = MaterialTheme.colors.surface,
        border = stroke
    ){
        // The box is fixed at 140×140dp whatever the content. After the inner 4dp padding there
        // are 132dp each way: 100dp go to the image, which leaves about 32dp for the title and
        // subtitle rows.
        Column(
            modifier = Modifier
                .size(width = 140.dp, height = 140.dp)
                .background(colorCardBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
               // Crop scales the loaded image to cover the 100dp-high area and trims any overflow.
               // A null description means accessibility services skip the image.
               AsyncImage(
                   model = painter,
                   contentDescription = null,
                   modifier = Modifier
                       .fillMaxWidth()
                       .height(100.dp),

                   contentScale = ContentScale.Crop
               )
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(0.9f),
                    color = colorText,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                )

                // Both the default empty string and null skip the subtitle row entirely. The check
                // also smart-casts subTitle to a non-null String for the Text below.
                if (!subTitle.isNullOrEmpty()){
                    Text(
                        text = subTitle,
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                            .padding(end = 2.dp, bottom = 2.dp),
                        color = colorText,
                        softWrap = true,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    )

                }

            }


        }


    }

}




@Preview
@Composable
fun CardWithImageAndTextPreview() {
    // Passing a Painter selects the first overload. The trailing positional lambda then lands in
    // its third parameter, onClick.
    CardWithImageAndText(
        title = "Boating",
        painter = painterResource(R.drawable.ic_google),
        {}
    )
}
