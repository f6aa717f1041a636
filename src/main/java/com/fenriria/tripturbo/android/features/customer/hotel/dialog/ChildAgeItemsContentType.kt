/*
 * Turns a per-item content-type function into an index-based lookup over a fixed list.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

internal class ChildAgeItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
