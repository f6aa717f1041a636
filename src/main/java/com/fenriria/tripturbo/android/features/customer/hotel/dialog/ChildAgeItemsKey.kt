/*
 * Turns a per-item key function into an index-based lookup over a fixed list.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

internal class ChildAgeItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
