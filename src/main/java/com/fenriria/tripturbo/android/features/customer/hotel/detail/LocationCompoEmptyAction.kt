/*
 * Callback that does nothing when invoked, wherever a Function0 is required.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

internal object LocationCompoEmptyAction : Function0<Unit> {
    override fun invoke() {
        return
    }
}
