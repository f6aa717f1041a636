/*
 * Turns a lazy list index into the key of the item at that index.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

private class PromotionsBannerKeyFunction(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // key must return a non-null value for every item.
        return key(items[index])
    }
}
