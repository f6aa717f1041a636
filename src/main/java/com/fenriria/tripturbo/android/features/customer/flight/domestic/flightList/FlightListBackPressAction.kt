/*
 * Back action that forwards to the dispatcher's back press, and does nothing when no dispatcher
 * was given.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.activity.OnBackPressedDispatcher

internal class FlightListBackPressAction(
    private val backPress: OnBackPressedDispatcher?
) : () -> Unit {
    override fun invoke() {
        backPress?.onBackPressed()
    }
}
