/*
 * Shows the app's brand logo, centred in a column. The image is stretched to the given width and
 * height, both 182dp by default, with 8dp rounded corners. The preview supplies a remembered
 * navigation controller to fill the required parameter.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.R

@Composable
fun BrandLogoCompo(navHostController: NavHostController, logoWidth:Dp=182.dp,logoHeight:Dp=182.dp){
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // FillBounds scales the drawable to exactly logoWidth by logoHeight without keeping its
        // aspect ratio. For example, 182 by 91 dp squashes the logo vertically instead of cropping
        // it.
        Image(painter = painterResource(id = R.drawable.brand_logo),
            contentDescription ="logo" , modifier = Modifier
                .size(logoWidth, logoHeight)
                .clip(shape = RoundedCornerShape(8.dp)), contentScale = ContentScale.FillBounds
        )
    }
}

@Composable
@Preview
fun BrandLogoComponentPreview(){
    // The logo sizes are left out here, so the preview shows the default 182 by 182 dp logo.
    BrandLogoCompo(rememberNavController())
}
