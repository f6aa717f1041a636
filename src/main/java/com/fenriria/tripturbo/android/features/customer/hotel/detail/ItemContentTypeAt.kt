package com.fenriria.tripturbo.android.features.customer.hotel.detail

/**
 * Maps a list index to the content type of the item at that index.
 */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws before contentType runs; contentType gets the item, not the
     * index.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
