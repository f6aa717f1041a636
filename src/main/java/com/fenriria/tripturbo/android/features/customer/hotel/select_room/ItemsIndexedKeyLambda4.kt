/*
 * Wraps an (index, item) key function to take only an index; out-of-range indexes throw.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

class ItemsIndexedKeyLambda4(
    private val key: ((index: Int, item: Any?) -> Any),
    private val items: List<Any?>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
