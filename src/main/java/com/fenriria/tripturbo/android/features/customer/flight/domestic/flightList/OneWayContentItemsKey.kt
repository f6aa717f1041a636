/*
 * Maps a list index to the key computed for the item at that index.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class OneWayContentItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
