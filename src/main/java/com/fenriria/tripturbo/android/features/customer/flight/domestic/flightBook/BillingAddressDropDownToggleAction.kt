/*
 * Each call flips the given Compose boolean state, so two calls restore the first value and any
 * composable reading it recomposes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.runtime.MutableState

private class BillingAddressDropDownToggleAction(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
