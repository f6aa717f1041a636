/*
 * Shared do-nothing action for places that need a no-argument callback.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal object ManageScreenStateNoop : () -> Unit {
    override fun invoke() {
    }
}
