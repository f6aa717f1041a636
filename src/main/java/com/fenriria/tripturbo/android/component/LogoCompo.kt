/*
 * Centres the brand logo horizontally across the full width. It passes the nav controller and the
 * logo size, 100 by 100 dp by default, on to BrandLogoCompo.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

@Composable
fun LogoCompo(navHostController: NavHostController,
              logoWidth: Dp = 100.dp, logoHeight: Dp = 100.dp) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BrandLogoCompo(navHostController,logoWidth, logoHeight)
    }

}

@Preview(showBackground = true)
@Composable
fun HeiferLogoComponentPreview() {
    // rememberNavController gives the preview a real controller, and the logo is drawn at the
    // default 100 dp size.
    LogoCompo(rememberNavController(),)
}
