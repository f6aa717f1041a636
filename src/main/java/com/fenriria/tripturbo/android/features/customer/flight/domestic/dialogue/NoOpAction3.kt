/*
 * Third do-nothing action; invoking it has no effect and touches no state.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

internal val NoOpAction3 = object : () -> Unit {
    override fun invoke() {
        // no action
    }

}
