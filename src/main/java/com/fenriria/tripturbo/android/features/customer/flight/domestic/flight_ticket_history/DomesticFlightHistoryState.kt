/*
 * Adds the booking data to the history screen's flags: one flow for all bookings and one each for
 * upcoming, cancelled and completed bookings, plus a booking-complete flag that starts false.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivityState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import kotlinx.coroutines.flow.MutableStateFlow

class DomesticFlightHistoryState : DomesticFlightHistoryScreenState(), ViewState<CustomerActivityState> {

    /**
     * Null means a list has not been set yet, which collectors can tell apart from an empty list.
     */
    val flightList = MutableStateFlow<List<DomesticFlightBookingHistory>?>(null)
    val upcomingFlightList = MutableStateFlow<List<DomesticFlightBookingHistory>?>(null)
    val cancelFlightList = MutableStateFlow<List<DomesticFlightBookingHistory>?>(null)
    val completeFlightList = MutableStateFlow<List<DomesticFlightBookingHistory>?>(null)
    val isBookingComplete = MutableStateFlow(false)

}
