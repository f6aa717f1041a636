/*
 * Builds one row of the round-trip flight list by passing items[index] to FlightItem, along with
 * detail and book click handlers bound to the view model. Collecting returnSelectedFlight
 * recomposes rows when the return selection changes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

/**Round trip item Lazy columns*/
internal class RoundTripFlightItemContent(
    private val items: List<DomesticFlightSearchResponse.FlightsData>,
    private val uiState: () -> DomesticFlightListState,
    private val list: List<DomesticFlightSearchResponse.FlightsData>,
    private val viewModel: IDomesticFlightListVm
)
{
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        FlightItem(
            flightData = items[index],
            onclickDetail = RoundTripFlightDetailClick(viewModel),
            onclickItem = RoundTripBookClick(viewModel, items[index]),
            uiState = remember(uiState) { RoundTripUiStateProvider(uiState) },
            selectedId = uiState().returnSelectedFlight.collectAsState().value?.flightId,
            lastIndex = list.lastIndex
        )
    }

}
