/*
 * Resends the OTP using the user id from the session; a missing session or id throws at the `!!`
 * assertion.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.domain.Session

suspend fun DomesticFlightListVM.eventOnReSendOtp() {
    val userId =
        (state.session.value as Session?)?.user?.userDetail?.id!!
    reSendOTPRequest(userId)
}
