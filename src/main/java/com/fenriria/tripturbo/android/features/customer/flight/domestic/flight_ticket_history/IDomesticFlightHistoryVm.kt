/*
 * Declares the events the flight history view model handles: loading bookings, opening a cancel or
 * reschedule request for a booking, and sending either request.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

interface IDomesticFlightHistoryVm {

    fun eventOnFetchData()

    fun eventOnCancelRequest(item: DomesticFlightBookingHistory)

    fun eventOnRescheduleRequest(item: DomesticFlightBookingHistory)

    /**
     * isReSchedule defaults to false when omitted.
     */
    fun eventOnSendCancelRequest(item: CancelFlightTicket, isReSchedule: Boolean = false)

    fun eventOnSendRescheduleRequest(item: CancelFlightTicket)

}
