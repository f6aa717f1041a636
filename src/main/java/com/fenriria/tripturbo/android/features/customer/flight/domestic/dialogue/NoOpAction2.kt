/*
 * Second do-nothing action, identical in effect to NoOpAction, for another slot.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

internal val NoOpAction2 = object : () -> Unit {
    override fun invoke() {
        // no action
    }

}
