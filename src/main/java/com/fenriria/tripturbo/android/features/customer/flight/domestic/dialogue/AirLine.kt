package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

/**
 * One airline of the result list for the airline filter: its code (key) and its name (value).
 */
data class AirLine(val key: String, val value: String)
