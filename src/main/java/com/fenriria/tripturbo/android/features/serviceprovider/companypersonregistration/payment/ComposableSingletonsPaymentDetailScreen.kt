/*
 * Holds one reusable composable lambda that draws the toolbar titled with the main payment string,
 * giving it a nav controller remembered inside the lambda rather than one passed in.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar

internal object ComposableSingletonsPaymentDetailScreen {
  val lambda_1: @Composable () -> Unit = {
    ToolBar(navController = rememberNavController(), title = stringResource(R.string.main_payment))
  }
}
