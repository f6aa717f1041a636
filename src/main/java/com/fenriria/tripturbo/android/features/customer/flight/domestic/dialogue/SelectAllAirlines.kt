/*
 * A () -> Unit callback that sends the view model's flight filter event a fixed AirLine.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

import kotlin.Unit

class SelectAllAirlines(private val composeViewModel: IDomesticFlightListVm) : () -> Unit {
    override fun invoke() {
        // The AirLine is built anew on each call from the literal strings shown.
        composeViewModel.eventOnClickFlightFilter(AirLine("All", "all"))
    }
}
