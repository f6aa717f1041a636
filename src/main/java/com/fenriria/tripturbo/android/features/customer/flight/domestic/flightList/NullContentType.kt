/*
 * Content-type function that returns null for every item it receives.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

private object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
