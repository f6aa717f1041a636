/*
 * Two composable overloads draw the same bordered, rounded card. It has a centred column holding a
 * Coil-loaded image, a name, an optional price prefixed with "Rs." and an optional mobile number.
 * Tapping the card calls onClick, and tapping the number text calls onClickMobileNumber. The first
 * overload fills the available width and limits the name to two lines with an ellipsis. The second
 * sizes the card to an explicit width, defaulting to the screen width in dp, and lets the name
 * wrap freely.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.fenriria.tripturbo.android.R

@Composable
fun CommonCardGridBoxCompo(
    name: String?,
    price: String?,
    image: String?,
    mobile: String?,
    onClick: () -> Unit,
    onClickMobileNumber: () -> Unit
) {
    // Padding comes before clip, so the 8 dp rounding, the border and the click ripple all apply
    // to the area inside the outer gaps of 4 dp at the sides and 2 dp at the top and bottom.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp)
        .clip(
            RoundedCornerShape(8.dp)
        )
        .border(1.dp, color = Color.LightGray, RoundedCornerShape(8.dp))
        .clickable {
            onClick.invoke()
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // This Spacer has only horizontal padding, so it is 4 dp wide and 0 dp tall and adds
            // no vertical gap in the Column.
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))

            // When image is null the request loads the noimage drawable instead; the same drawable
            // shows while a URL loads, then crossfades out. The fixed 70 dp size keeps the layout
            // from shifting when the image arrives.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(image ?: R.drawable.noimage)
                        .crossfade(true)
                        .placeholder(R.drawable.noimage)
                        .build()
                ),
                contentDescription = "image",
                modifier = Modifier.padding(start = 2.dp, top = 2.dp)
                    .size(70.dp),
            )

            // Vertical padding of 1 dp on each side makes a gap 2 dp tall between the image and
            // the name.
            Spacer(modifier = Modifier.padding(vertical = 1.dp))

            Text(
                text = name ?: "",
                fontWeight = FontWeight.SemiBold,
                fontSize = MaterialTheme.typography.caption.fontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // Price is shown only when it is non-null and non-empty; for example "1200" renders as
            // "Rs. 1200".
            if(!price.isNullOrEmpty()){
                Text(
                    text = "Rs. ${price}",
                    color = colorResource(R.color.colorPrimary),
                    fontSize = MaterialTheme.typography.caption.fontSize,
                    fontWeight = FontWeight.Light,
                )
            }

            // isNullOrEmpty smart-casts mobile to a non-null String for the Text below. The inner
            // clickable takes the tap, so tapping the number calls onClickMobileNumber and not the
            // card's onClick.
            if(!mobile.isNullOrEmpty())
                Text(
                    text = mobile,
                    modifier = Modifier.clickable(onClick = {
                        onClickMobileNumber.invoke()
                    }),
                    color = colorResource(R.color.colorPrimary),
                    fontSize = MaterialTheme.typography.caption.fontSize,
                    fontWeight = FontWeight.Light
                )


        }
    }
}



/**
 * Kotlin prefers the candidate that needs no default arguments, so a call without width resolves
 * to the first overload; only calls that pass width reach this one.
 */
@Composable
fun CommonCardGridBoxCompo(
    width:Dp = LocalConfiguration.current.screenWidthDp.dp,
    name: String?,
    price: String?,
    image: String?,
    mobile: String?,
    onClick: () -> Unit,
    onClickMobileNumber: () -> Unit
) {
    // The fixed width includes the padding, so the drawn card is 8 dp narrower than width; for
    // example, a width of 160 dp gives a 152 dp card.
    Card(modifier = Modifier
        .wrapContentWidth()
        .width(width)
        .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp)
        .clip(
            RoundedCornerShape(8.dp)
        )
        .border(1.dp, color = Color.LightGray, RoundedCornerShape(8.dp))
        .clickable {
            onClick.invoke()
        }) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))

            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(image ?: R.drawable.noimage)
                        .crossfade(true)
                        .placeholder(R.drawable.noimage)
                        .build()
                ),
                contentDescription = "image",
                modifier = Modifier.padding(start = 2.dp, top = 2.dp).size(70.dp),
            )

            Spacer(modifier = Modifier.padding(vertical = 1.dp))

            // With no maxLines, a long name wraps onto as many lines as it needs and makes the
            // card taller.
            Text(
                text = name ?: "",
                fontWeight = FontWeight.SemiBold,
                fontSize = MaterialTheme.typography.caption.fontSize,
            )

            if(!price.isNullOrEmpty()){
            Text(
                text = "Rs. ${price}",
                color = colorResource(R.color.colorPrimary),
                fontSize = MaterialTheme.typography.caption.fontSize,
                fontWeight = FontWeight.Light,
            )
            }

            // As in the first overload, the number's own clickable handles the tap instead of the
            // card.
            if(!mobile.isNullOrEmpty())
                Text(
                    text = mobile,
                    modifier = Modifier.clickable(onClick = {
                        onClickMobileNumber.invoke()
                    }),
                    color = colorResource(R.color.colorPrimary),
                    fontSize = MaterialTheme.typography.caption.fontSize,
                    fontWeight = FontWeight.Light
                )


        }
    }
}
