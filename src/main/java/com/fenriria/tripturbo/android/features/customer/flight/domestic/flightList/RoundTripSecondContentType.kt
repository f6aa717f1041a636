/*
 * Turns a per-item content-type function into an index-based one by looking up `items[index]`. An
 * out-of-range index throws.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

class RoundTripSecondContentType(
    private val contentType: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any =
        contentType(items[index])

}
