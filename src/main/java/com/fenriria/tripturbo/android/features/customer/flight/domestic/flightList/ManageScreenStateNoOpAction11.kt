/*
 * Private callback whose invocation does nothing at all.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

private object ManageScreenStateNoOpAction11 : () -> Unit {
    override fun invoke() {
    }
}
