package com.fenriria.tripturbo.android.features.customer.hotel.search

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ComingSoonImage
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar

/**
 * Hotel search screen that shows only the coming-soon image, under a toolbar titled with the
 * search_hotel string.
 */
@Composable
fun SearchHotelScreen(navController: NavController) {
    // The toolbar sits in the top bar slot, with the image in the content area below it.
    Scaffold(
        topBar = {
            // The toolbar gets its own controller rather than the screen's one
            ToolBar(rememberNavController(), stringResource(R.string.search_hotel))
        },
        content = {

            ComingSoonImage()

        }
    )

}
