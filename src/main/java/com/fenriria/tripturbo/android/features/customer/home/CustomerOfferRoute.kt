/*
 * Routes the customer offer destination to CustomerOfferScreen, passing its arguments straight
 * through.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.home.dashboard.offer.CustomerOfferScreen

@Composable
internal fun CustomerOfferRoute(
    navController: NavHostController,
    context: Context,
    uiState:() -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard
) {
    // The wrapper is kept across recompositions while uiState stays the same reference; state is
    // read only when the screen calls it.
    val rememberedUiState = remember(uiState) { { uiState() } }

    CustomerOfferScreen(
        navController,
        context,
        rememberedUiState,
        composeViewModel
    )
}
