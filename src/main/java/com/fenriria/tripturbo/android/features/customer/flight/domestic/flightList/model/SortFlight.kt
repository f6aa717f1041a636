/*
 * Carries flight sort options: round-trip flag, descending-order flag and a type string.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.model

data class SortFlight(
    val isRoundTrip: Boolean,
    val isDescending: Boolean,
    val type: String,
)
