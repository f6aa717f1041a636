/*
 * Sealed base for booking policy screen states; it declares no members.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class BookingPolicyScreenState : ScreenState() {

}
