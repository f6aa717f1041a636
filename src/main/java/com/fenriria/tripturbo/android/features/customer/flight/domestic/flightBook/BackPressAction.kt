/*
 * Forwards a back press to the dispatcher it holds; with a null dispatcher, invoking it does
 * nothing.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.activity.OnBackPressedDispatcher

internal class BackPressAction(private val backPress: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        backPress?.onBackPressed()
    }
}
