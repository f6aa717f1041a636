/*
 * Function object that requests a descending duration sort from the flight list view model when
 * invoked.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

internal class SortByDurationDesc(
    private val composeViewModel: IDomesticFlightListVm,
    private val application: Context
) : () -> Unit {
    override fun invoke() {
        // Only descSorting differs from SortByDurationAsc; both pass the same duration label.
        composeViewModel.eventOnClickFlightSort(
            descSorting = true, sortItem = application.getString(R.string.duration)
        )
    }

}
