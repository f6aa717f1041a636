/*
 * Callable action that sends the localized clear label, with descSorting false, to the flight list
 * view model's sort event.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

internal class ClearSortAction(
    private val composeViewModel: IDomesticFlightListVm,
    private val application: Context
) : () -> Unit {
    override fun invoke() {
        // The label is resolved from resources on every call, so it follows the current locale.
        composeViewModel.eventOnClickFlightSort(
            descSorting = false, sortItem = application.getString(R.string.clear)
        )
    }

}
