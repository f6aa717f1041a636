/*
 * Concrete view state for the reserve screen. Each field is a MutableStateFlow the UI can collect.
 * Together they hold the availability response, the request that produced it, the chosen range and
 * two display flags.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import kotlinx.coroutines.flow.MutableStateFlow

class TTReserveState : TTReserveScreenState(), ViewState<TTReserveState> {
    val bookingList           = MutableStateFlow<CheckAvailabilityResponse?>(null)
    val bookingListRequest    = MutableStateFlow<CheckBookingAvailabilityRequest?>(null)
    val selected_Range        = MutableStateFlow<CheckAvailabilityResponse.AllRange?>(null)
    val ticketInfo            = MutableStateFlow<String?>("")
    /**
     * Starts false and stays false until something sets it.
     */
    val noDataFound           = MutableStateFlow<Boolean?>(false)
    /**
     * Starts true, so price details show unless something turns them off.
     */
    val isShowPriceDetail     = MutableStateFlow<Boolean?>(true)
}
