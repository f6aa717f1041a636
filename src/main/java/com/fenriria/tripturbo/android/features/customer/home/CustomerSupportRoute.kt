/*
 * Routes the customer support destination to CustomerSupportScreen, passing its arguments straight
 * through.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.home.dashboard.support.CustomerSupportScreen

@Composable
internal fun CustomerSupportRoute(
    navController: NavHostController,
    context: Context,
    uiState:() -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard
) {
    // The wrapper is kept across recompositions while uiState stays the same reference; state is
    // read only when the screen calls it.
    val rememberedUiState = remember(uiState) { { uiState() } }
    CustomerSupportScreen(
        navController,
        context,
        rememberedUiState,
        composeViewModel
    )
}
