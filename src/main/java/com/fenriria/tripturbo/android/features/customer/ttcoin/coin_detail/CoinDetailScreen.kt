/*
 * Builds the Compose UI for a coin detail screen. CoinDetailScreen collects the view model's state
 * flow, then the loading and error flows inside that state. It hands them to ManageScreenState,
 * and the state also goes to ScaffoldScreen. CoinDetailContent lays out a tier header with a medal
 * hexagon, fixed texts, a progress bar and three cards. CoinMedalCard draws a medal by stacking
 * tinted hexagon images of shrinking size.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.HexagonSection
import com.fenriria.tripturbo.android.framework.ScreenState

@Composable
fun CoinDetailScreen(viewModel: CoinDetailVm, navController: NavHostController) {

    val context = LocalContext.current

    // Subscribes to the view model's state, so each new CoinDetailState recomposes this function.
    val uiState = viewModel.uiStateUI.collectAsState()

    // The nested flows are read from the current state object, so a new state object switches
    // collection to its own isLoading and isError flows; a null value is replaced just below by a
    // false LOADING or ERROR.
    val isLoading = uiState.value.isLoading.collectAsState()
    val isError = uiState.value.isError.collectAsState()


    InitDependency()
    // The state is passed as a lambda, so ManageScreenState reads the latest value whenever it
    // calls it rather than a copy taken here.
    ManageScreenState(
        context,
        uiState = {
            uiState.value
        },
        navController,
        isLoading.value ?: ScreenState.LOADING(false),
        isError.value ?: ScreenState.ERROR(false),
        viewModel.composeViewModel
    )
    ScaffoldScreen(
        context,
        viewModel = viewModel.composeViewModel,
        uiState = {
            uiState.value
        }
    )
}

@Composable
fun ScaffoldScreen(context: Context, viewModel: ICoinDetailVM, uiState: () -> CoinDetailState) {
    Scaffold(
        content = { }
    )
}

@Composable
fun CoinDetailContent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Inside a Row, the Box takes a quarter of the width and the Column after it fills what
        // remains, so on a 360dp wide screen they get 90dp and 270dp.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(.25f),

            contentAlignment = Alignment.Center,
        ) {
            // The 15dp padding is applied before size, so the hexagon is clamped to what is left
            // of the Box, e.g. 90 - 30 = 60dp wide and 96 - 30 = 66dp high, not 96dp square.
            HexagonSection(
                Modifier
                    .padding(15.dp)
                    .size(96.dp),
                painterResource(R.drawable.coin_medal),
                colorResource(R.color.golden_medal_color),
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "GOLD TIER",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            Text(
                text = "Tier Points: 1500/5000",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
            // Progress is a fixed fraction, so the bar is always drawn half full, whatever the
            // text above says.
            LinearProgressIndicator(
                progress = .5f,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .height(10.dp)
            )
        }
    }
    // This title and the cards are emitted after the Row as siblings, so how they stack below it
    // depends on the layout that calls CoinDetailContent.
    Text(
        text = "Golden Tier Rewards",
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start
    )
    // Emits three CommonCard instances, each with an empty body.
    repeat(3) {
        CommonCard {
        }
    }

}
@Composable
fun CoinMedalCard(size: Dp, color: Color, centerIconSize: Dp) {
    // Every child sets its own Center alignment, so the TopStart default has no effect on
    // placement.
    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.TopStart
    ) {
        // First hexagonal card (Bottom layer)
        Image(
            painter = painterResource(R.drawable.ic_hexagon),
            contentDescription = "My Hexagon Image",
            modifier = Modifier
                .size(size)
                .align(Alignment.Center)
                .rotate(90f),
            colorFilter = ColorFilter.tint(color)
        )

        // Second hexagonal card (Middle layer)
        Image(
            painter = painterResource(R.drawable.ic_hexagon),
            contentDescription = "My Hexagon Image",
            modifier = Modifier
                .size(size - 4.dp) // Slightly smaller to leave a border
                .align(Alignment.Center)
                .rotate(90f),
            colorFilter = ColorFilter.tint(colorResource(R.color.white))
        )

        // Third hexagonal card (Top layer)
        Image(
            painter = painterResource(R.drawable.ic_hexagon),
            contentDescription = "My Hexagon Image",
            modifier = Modifier
                .size(size - 8.dp) // Slightly smaller to leave a border
                .align(Alignment.Center)
                .rotate(90f),
            colorFilter = ColorFilter.tint(color)
        )

        // Icon in the center of the hexagon
        Image(
            painter = painterResource(R.drawable.coin_medal),
            contentDescription = "My Hexagon Image",
            modifier = Modifier
                .size(centerIconSize)
                .align(Alignment.Center) // Aligned to the center
        )
    }
}

/**
 * Receives loading and error already made non-null by CoinDetailScreen, along with the state as a
 * lambda, the navigation controller and the compose-side view model.
 */
@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> CoinDetailState,
    navHostController: NavHostController,
    loading: ScreenState.LOADING,
    error: ScreenState.ERROR,
    viewModel: ICoinDetailVM
) {

}

/**
 * Takes no parameters and is the first thing CoinDetailScreen composes, ahead of ManageScreenState
 * and ScaffoldScreen.
 */
@Composable
fun InitDependency() {

}
