/*
 * Draws a fixed-size tile with rounded corners on a colour the caller chooses, stacking an icon, a
 * bold title and a small description, all centred and in white. The preview shows one sample tile
 * with a long description.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

@Composable
fun BoxOfferCompo(titleText:String,descText:String,mainIcon:Painter,backgroundColor: Color){
    // Modifiers apply from the outside in. The 8dp padding comes first, so the tile takes 176 by
    // 136 dp, and the coloured, clipped area inside is 160 by 120 dp. The clip comes before the
    // background, so the colour follows the rounded corners. wrapContentSize then centres the
    // column inside that area.
    Box(modifier = Modifier
        .padding(8.dp)
        .size(160.dp, 120.dp)
        .clip(shape = RoundedCornerShape(12.dp))
        .background(backgroundColor)
        .wrapContentSize(Alignment.Center)
    ){
                Column (modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally){
                    // The title is reused as the content description, so screen readers announce
                    // the tile by its title.
                    Image(painter = mainIcon, contentDescription = titleText, modifier = Modifier
                        .size(30.dp)
                        .padding(2.dp))
                    // Vertical padding on an empty Spacer adds 4dp above and 4dp below it, so the
                    // icon and title are 8dp apart.
                    Spacer(modifier = Modifier.padding(vertical = 4.dp))
                    Text(text = titleText,color = Color.White,fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    // No maxLines is set, so a long description wraps at 8sp. Anything that runs
                    // past the tile's fixed height is cut off by the tile's clip.
                    Text(text = descText, color = Color.White, fontSize = 8.sp,textAlign = TextAlign.Center)
                }
    }
}

@Composable
@Preview
fun BoxOfferCompoPreview(){
    BoxOfferCompo(titleText = "Offer Discount",
        descText = "Customers are often looking for the best value of their money. So, you can try to offer limited time discount for first few customers. ",
        mainIcon = painterResource(id = R.drawable.ic_offers),
        backgroundColor = Color.Green)
}
