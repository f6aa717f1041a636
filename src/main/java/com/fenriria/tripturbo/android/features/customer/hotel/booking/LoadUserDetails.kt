/*
 * Passes loaded user details straight to the view model's session update.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse

internal suspend fun CreateBookingVM.runLoadUserDetails(userDetail: UserResponse) {
    updateSession(userDetail)
}
