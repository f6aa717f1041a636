/*
 * Shared do-nothing action for callback slots that need no behaviour.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

internal val NoOpAction = object : () -> Unit {
    override fun invoke() {
        // no action
    }

}
