/*
 * Starts a domestic flight search. It stores the request and its display labels, clears results
 * and selections left from any earlier search, publishes state, and sends the search request. For
 * a round trip whose return date is earlier than the departure date, it moves the request's
 * departure date to the next day and issues the return-flight request with it.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest

suspend fun DomesticFlightListVM.fetchFlightList(
    request: DomesticFlightSearchRequest,
    departure: String,
    arrival: String
) {
    state.isLoading.value = ScreenState.LOADING(true, "Searching flight")
    state.nationality.value = request.nationality ?: ""
    state.departure.value = departure
    state.arrival.value = arrival
    state.departureDate.value = request.departureDate ?: ""
    // With 1 adult and 0 children this gives "1 Adult Passenger", and 2 adults give "2 Adult
    // Passengers". Any child count other than 0 gives the combined label, e.g. "2 Adult , 1 Child
    // Passengers ".
    if (request.childPassenger == 0 && request.adultPassenger != null && request.adultPassenger!! == 1) {
        state.passenger.value = "${request.adultPassenger} Adult Passenger"
    } else if (request.childPassenger == 0) {
        state.passenger.value = "${request.adultPassenger} Adult Passengers"
    } else {
        state.passenger.value =
            "${request.adultPassenger} Adult , ${request.childPassenger} Child Passengers "
    }
    state.onWayRequest.value = request
    state.noDataFound.value =
        DomesticFlightListScreenState.NoDataFound(false)
    // Cleared before the search so that results and selections from an earlier search are not
    // shown while loading.
    state.airlineList.value = null
    state.flightData.value = null
    state.selectedFlight.value = null
    state.responseFlightData.value = null
    state.showPickFlightDetail.value =
        DomesticFlightListScreenState.PickBottomSheetFlightDetail(false)
    state.showPickBSBook.value =
        DomesticFlightListScreenState.PickBottomSheetBook(false)
    setState(state)
    // Sent with the departure date as given, since the date is changed only afterwards.
    sendDomesticFlightSearchRequest(request)

    // check if is round trip
    if (state.isRoundTrip.value == true) {

        // if return date is less than departure date
        if (DateAndTimeUtils.getDifferenceBetweenDate(
                request.departureDate!!,
                state.returnDate.value
            ) < 0
        ) {
            // This changes the same object stored in onWayRequest, so the stored request also
            // carries the next-day date.
            request.departureDate =
                DateAndTimeUtils.getTomorrowFromGivenDate(request.departureDate!!)
            setStateAndSendRequestReturnFlight(request)
        }
    }


}
