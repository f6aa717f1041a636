/*
 * Closed set of two singleton screen states, IDEAL and ERROR, on the shared ScreenState base.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class IntFlightScreenState : ScreenState() {
    object IDEAL : IntFlightScreenState()
    object ERROR : IntFlightScreenState()


}
