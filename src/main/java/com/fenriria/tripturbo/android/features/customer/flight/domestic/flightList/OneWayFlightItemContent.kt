/*
 * Composes one flight row in a lazy list. It takes the flight at the given index from items and
 * renders FlightItem, routing detail and booking callbacks to composeViewModel. It also passes the
 * selected flight's id, read from a collected state flow, and list.lastIndex.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

internal class OneWayFlightItemContent(
    private val items: List<DomesticFlightSearchResponse.FlightsData>,
    private val uiState: () -> DomesticFlightListState,
    private val dirty: Int,
    private val list: List<DomesticFlightSearchResponse.FlightsData>,
    private val composeViewModel: IDomesticFlightListVm
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index falls outside items.
        val flightsData: DomesticFlightSearchResponse.FlightsData = items[index]
        // The booking callback captures flightsData, while the detail callback uses the item
        // FlightItem hands back. The state lambda is remembered keyed on uiState, so the same
        // instance survives recompositions until uiState changes.
        FlightItem(
            flightsData,
            { item: DomesticFlightSearchResponse.FlightsData ->
                composeViewModel.eventOnClickFlightDetail(
                    item
                )
            },
            { composeViewModel.eventOnClickFlightDetailForBook(flightsData) },
            remember(uiState) { { uiState() } },
            uiState().selectedFlight.collectAsState().value?.flightId,
            list.lastIndex
        )
    }
}
