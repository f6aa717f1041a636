/*
 * Shows loading and publishes it, then sends the session's user id as a Long together with the
 * entered code.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.domain.Session

suspend fun DomesticFlightListVM.eventOnVerifyOTP(
    code: String
) {
    state.isLoading.value = ScreenState.LOADING(true)
    setState(state)
    val userId = (state.session.value as Session?)?.user?.userDetail?.id
    // Throws if the session has no user id, after loading is already on screen.
    sendOTPVerificationRequest(userId!!.toLong(), code)
}
