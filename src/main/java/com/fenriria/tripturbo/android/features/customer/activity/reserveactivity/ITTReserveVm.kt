/*
 * Declares the single call a reserve view model offers: loading available bookings for a request.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest

interface ITTReserveVm {
    fun getAllAvailableBookingList(request: CheckBookingAvailabilityRequest)
}
