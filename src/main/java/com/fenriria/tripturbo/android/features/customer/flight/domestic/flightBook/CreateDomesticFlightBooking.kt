/*
 * Shows loading, then calls bookRoundTripTicket or bookOneWayTripTicket depending on isRoundTrip;
 * a null or non-Boolean value makes the cast throw.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.android.framework.ScreenState

internal suspend fun DomesticFlightBookVM.createDomesticFlightBooking() {
    state.isLoading.value = ScreenState.LOADING(run = true)
    if (state.isRoundTrip.value as Boolean){
        bookRoundTripTicket()

    }else{
        bookOneWayTripTicket()

    }

}
