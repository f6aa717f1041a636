/*
 * Turns an item-to-content-type function into an index-based one by looking each index up in the
 * captured list.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

public class FilteredHotelsContentTypeWrapper(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<*>,
) : Function1<Int, Any?> {
    final override fun invoke(index: Int): Any? = contentType(items.get(index))
}
