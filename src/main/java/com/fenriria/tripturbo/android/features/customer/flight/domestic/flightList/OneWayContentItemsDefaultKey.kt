/*
 * Key function that returns null for any item it receives.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal object OneWayContentItemsDefaultKey : (Any?) -> Any?{
    override fun invoke(item: Any?) = null
}
