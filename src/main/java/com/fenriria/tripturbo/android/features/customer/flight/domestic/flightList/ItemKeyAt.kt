/*
 * Turns an index into the key that key computes for the item at that position.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

private class ItemKeyAt(private val key: Function1<Any?, Any?>, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
