/*
 * A () -> Unit callback bound to one airline that, when invoked, passes that airline to the view
 * model's flight filter event.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

import kotlin.Unit

class SelectAirline(
    private val composeViewModel: IDomesticFlightListVm,
    private val airline: AirLine
) : () -> Unit {
    override fun invoke() {
        composeViewModel.eventOnClickFlightFilter(airline)
    }
}
