/*
 * Extension on DomesticFlightListVM that passes user details to updateSession; it must be called
 * from a coroutine.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse

suspend fun DomesticFlightListVM.loadUserDetailsCoroutine(userDetail: UserResponse) {
    updateSession(userDetail)
}
