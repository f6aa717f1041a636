/*
 * Maps a lazy list index to the content type of the item at that index.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

private class PromotionsBannerContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the bounds of items throws.
        return contentType(items[index])
    }
}
