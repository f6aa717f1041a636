/*
 * Maps a list index to whatever contentType returns for the item at that index.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

private class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
