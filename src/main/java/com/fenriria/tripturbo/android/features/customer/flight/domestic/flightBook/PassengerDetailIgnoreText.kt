/*
 * Text-change callback that discards every input, so no state changes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class PassengerDetailIgnoreText : Function1<String, Unit> {
    override fun invoke(txtValue: String) {}
}
