/*
 * Holds the booking policy screen's values as MutableStateFlows, so collectors always see a
 * current value starting from these defaults. The class is both a BookingPolicyScreenState and a
 * ViewState of itself.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.response.BookingPolicyResponse
import kotlinx.coroutines.flow.MutableStateFlow

class BookingPolicyState : BookingPolicyScreenState(), ViewState<BookingPolicyState> {
    val type = MutableStateFlow<String>("")
    val serviceAndProviderId = MutableStateFlow<Long>(0)
    val bookingPolicy = MutableStateFlow<BookingPolicyResponse>(BookingPolicyResponse())
    val minTime = MutableStateFlow<String>("")
    val selectedRadio = MutableStateFlow<String>("Yes")
    val timeUnit = MutableStateFlow<String>("Select One")
    val serviceAndProvider = MutableStateFlow<String>("")
    val defaultPolicyDetailText = MutableStateFlow<String>("")
    /**
     * Stays null until a GoToCancellationActivity is stored, which collectors can treat as a
     * one-off navigation request.
     */
    val routeToCancellationPolicy = MutableStateFlow<GoToCancellationActivity?>(null)

    data class GoToCancellationActivity(val run: Boolean) : ScreenState()
}
