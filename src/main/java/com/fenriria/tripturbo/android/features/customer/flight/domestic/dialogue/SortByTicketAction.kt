/*
 * A () -> Unit callback that fires the view model's flight sort event with a ticket label.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

import kotlin.Unit

class SortByTicketAction(
    private val composeViewModel : IDomesticFlightListVm,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The label is looked up from string resources through the held Context on each call, and
        // the first argument is always false.
        composeViewModel.eventOnClickFlightSort(false, context.getString(R.string.ticket))
    }
}
