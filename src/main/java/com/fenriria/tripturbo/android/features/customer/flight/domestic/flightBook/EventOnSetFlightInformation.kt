/*
 * Loads a chosen domestic flight and its reservation into the booking screen state, after
 * requesting the billing address list and the session. It then builds one empty passenger form for
 * each adult and each child, each prefilled with the given nationality. The result is published
 * with setState.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.log.AppLogger

suspend fun DomesticFlightBookVM.eventOnSetFlightInformation(
    flightData: DomesticFlightSearchResponse.FlightsData,
    flightReserved: FlightReserveResponse,
    agencyCommission: String,
    passengerNationality: String
) {
    sendBillingAddressList()
    setSession()
    // Missing adult or child counts are treated as 0, so an adult count of 2 with a null child
    // count gives 2 passengers.
    val noPassenger: Int = (flightData.adult?.toInt() ?: 0) + (flightData.child?.toInt() ?: 0)
    state.onwayFlightDetail.value = flightData
    state.oneWayFlightReservationDetail.value = flightReserved
    state.numberOfPassengers.value = noPassenger
    state.agencyCommission.value = agencyCommission
    // flightId and flightDate must be present; a null value throws here, after the earlier state
    // fields have already been written.
    state.flightId.value = flightData.flightId!!
    state.departureDate.value = flightData.flightDate!!
    state.totalPrice.value = flightData.totalPrice.toString()
    state.totalPriceAfterDiscount.value = flightData.totalCommissionedCost.toString()
    state.totalDiscount.value = flightData.discountAmount.toString()
    // Clearing first stops repeated calls from appending new forms to the previous flight's list.
    state.adultPassengerList.value.clear()
    repeat(flightData.adult?.toInt() ?: 0)
    {
        (state.adultPassengerList.value as ArrayList<AdultPassengerState>)
            .add(
                AdultPassengerState().apply {
                    this.nationality.value = passengerNationality
                }
            )
    }
    // The child list is replaced before filling. Adult forms are added to the existing list, cleared
    // above, which must be an ArrayList for the cast.
    state.childPassengerList.value = arrayListOf()
    repeat(flightData.child?.toInt() ?: 0)
    {
        (state.childPassengerList.value as ArrayList<ChildPassengerState>)
            .add(
                ChildPassengerState().apply {
                    this.nationality.value = passengerNationality
                }
            )
    }
    // Both lists are serialised with Gson, so the log shows the forms that were built and their
    // nationality.
    AppLogger.log("Adult PASSENGER LIST = ${GsonUtils.toString(state.adultPassengerList.value)}")
    AppLogger.log("CHILD PASSENGER LIST = ${GsonUtils.toString(state.childPassengerList.value)}")
    setState(state)
}
