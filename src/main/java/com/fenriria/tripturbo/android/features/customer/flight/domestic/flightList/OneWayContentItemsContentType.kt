/*
 * Maps a list index to the content type of the item at that index. An index outside the list
 * throws.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class OneWayContentItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
