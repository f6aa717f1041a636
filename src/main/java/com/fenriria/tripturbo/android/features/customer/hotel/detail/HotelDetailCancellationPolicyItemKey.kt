/*
 * Turns a key function of index and item into one of index alone by looking up the item in items.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

internal class HotelDetailCancellationPolicyItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
