/*
 * Zero-argument wrapper that forwards each invocation unchanged to the supplied payment click
 * callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class ScaffoldEsewaPaymentAction(
    private val onEsewaPaymentClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onEsewaPaymentClick()
    }
}
