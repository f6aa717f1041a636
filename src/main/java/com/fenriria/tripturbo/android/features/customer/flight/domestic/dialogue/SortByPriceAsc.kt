/*
 * Function object that requests an ascending price sort from the flight list view model when
 * invoked.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

internal class SortByPriceAsc(
    private val composeViewModel: IDomesticFlightListVm,
    private val application: Context
) : () -> Unit {
    override fun invoke() {
        // descSorting false selects ascending; the price label is resolved from resources on every
        // call.
        composeViewModel.eventOnClickFlightSort(
            descSorting = false, sortItem = application.getString(R.string.price)
        )
    }

}
