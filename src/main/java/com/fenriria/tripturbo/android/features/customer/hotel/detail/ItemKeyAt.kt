package com.fenriria.tripturbo.android.features.customer.hotel.detail

/**
 * Maps a list index to the key of the item at that index.
 */
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException before key runs.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
