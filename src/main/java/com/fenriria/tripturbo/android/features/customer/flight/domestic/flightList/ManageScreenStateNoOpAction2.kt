/*
 * Private callback whose invocation does nothing at all.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

private object ManageScreenStateNoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
