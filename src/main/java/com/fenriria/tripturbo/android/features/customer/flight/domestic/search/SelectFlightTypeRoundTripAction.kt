/*
 * Switches the search to round trip, setting the flying date to today and the return date to the
 * following day.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import com.fenriria.tripturbo.android.utils.DateAndTimeUtils

class SelectFlightTypeRoundTripAction(private val uiState: () -> DomesticFlightState) : () -> Unit {
    override fun invoke() {
        val today = DateAndTimeUtils.checkCurrentDay()
        uiState().isRoundTripSelected.value = true
        uiState().flyingDate.value = today
        // Both dates derive from the single today value read above, so they stay exactly one day
        // apart.
        uiState().returnDate.value = DateAndTimeUtils.getTomorrowFromGivenDate(today)
    }
}
