package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

/**
 * No-op String callback that discards its argument and changes no state.
 */
private object BillingAddressSelectIgnoreAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
