/*
 * Reads the access token from the session, shows loading and publishes state, then sends the phone
 * number and country with that token.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.domain.Session

suspend fun DomesticFlightListVM.eventOnAddMobileNumber(
    phone: String,
    country: String
) {
    // Requires a session with an access token, or the `!!` throws.
    val authToken =
        (state.session.value as Session?)?.user?.accessToken!!
    state.isLoading.value = ScreenState.LOADING(true)
    setState(state)
    sendAddPhoneNumberForSocialLoginRequest(phone,authToken,country)
}
