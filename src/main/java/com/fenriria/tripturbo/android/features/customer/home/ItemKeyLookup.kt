/*
 * Maps a list index to a key by applying the given function to that element. An out-of-range index
 * throws.
 */
package com.fenriria.tripturbo.android.features.customer.home

private class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<*>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
