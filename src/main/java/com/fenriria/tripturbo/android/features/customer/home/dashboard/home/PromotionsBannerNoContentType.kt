/*
 * Content-type function that returns null for every item, whatever it is.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

private object PromotionsBannerNoContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
