/*
 * Gives every item a null content type, so no content types are distinguished.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

object RoundTripSecondDefaultContentType : Function1<Any, Nothing?> {
    override fun invoke(item: Any): Nothing? = null
}
