/*
 * Turns an (index, item) key function into an index-only one by looking up items[index].
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

class ItemsIndexedKeyLambda1(
    private val key: ((index: Int, item: Any?) -> Any),
    private val items: List<Any?>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
