/*
 * Maps a list index to its content type by applying the given function to the element at that
 * index.
 */
package com.fenriria.tripturbo.android.features.customer.home

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
