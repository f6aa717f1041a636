/*
 * Holds a reusable composable that draws the "Payments" top bar, passing false as TopBar's second
 * argument.
 */
package com.fenriria.tripturbo.android.features.customer.payment

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.component.TopBar

internal val paymentsTopBar: @Composable () -> Unit = {
    TopBar(
        "Payments",
        false
    )
}
