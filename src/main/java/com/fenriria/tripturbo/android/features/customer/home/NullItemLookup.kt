/*
 * A function that ignores its argument and returns null for every item.
 */
package com.fenriria.tripturbo.android.features.customer.home

private object NullItemLookup : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
