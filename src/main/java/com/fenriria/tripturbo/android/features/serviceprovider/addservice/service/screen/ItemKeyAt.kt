/*
 * Turns a per-item key function into a lookup by index over the given list.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
