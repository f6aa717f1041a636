/*
 * Turns an item-to-key function into an index-based one, looking each index up in the captured
 * items.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

public class HotelListContentKeyWrapper(
  private val key: Function1<Any?, Any>,
  private val items: List<*>,
) : Function1<Int, Any> {
    final override fun invoke(index: Int): Any = key(items.get(index))
}
