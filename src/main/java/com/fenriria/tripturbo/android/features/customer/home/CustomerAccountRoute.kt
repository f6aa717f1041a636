/*
 * Routes the customer account destination to CustomerAccountScreen, passing navigation, context,
 * view model and review manager straight through.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.google.android.play.core.review.ReviewManager
import com.fenriria.tripturbo.android.features.customer.home.dashboard.profile.CustomerAccountScreen

@Composable
internal fun CustomerAccountRoute(
    navController: NavHostController,
    context: Context,
    uiState:() -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard,
    reviewManager: ReviewManager,
) {
    // Keyed on uiState, the same wrapper lambda survives recompositions until a different uiState
    // reference is passed; state is read only when the screen calls it.
    val rememberedUiState = remember(uiState) { { uiState() } }
    CustomerAccountScreen(
        navController,
        context,
        rememberedUiState,
        composeViewModel,
        reviewManager
    )
}
