/*
 * Function object that requests a descending sort on the localized ticket label from the flight
 * list view model.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

internal class SortByTicketDesc(
    private val composeViewModel: IDomesticFlightListVm,
    private val application: Context
) : () -> Unit {
    override fun invoke() {
        // No ascending counterpart for the ticket label exists among these dialogue actions.
        composeViewModel.eventOnClickFlightSort(
            descSorting = true, sortItem = application.getString(R.string.ticket)
        )
    }

}
