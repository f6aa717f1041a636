/*
 * Switches the search to one-way: the flying date resets to today, the round-trip flag clears and
 * the return date empties. It runs synchronously on the caller's thread.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import com.fenriria.tripturbo.android.utils.DateAndTimeUtils

class SelectFlightTypeOneWayAction(private val uiState: () -> DomesticFlightState) : ()->Unit {
    override fun invoke() {
        val today = DateAndTimeUtils.checkCurrentDay()
        uiState().flyingDate.value = today
        uiState().isRoundTripSelected.value=false
        uiState().returnDate.value=""
    }
}
