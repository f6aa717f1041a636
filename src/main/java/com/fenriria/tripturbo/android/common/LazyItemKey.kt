/*
 * Maps a lazy-list index to a key computed from that item.
 */
package com.fenriria.tripturbo.android.common

class LazyItemKey(private val  key :(Any?) -> Any, private val items: List<Any?>) : (Int) -> Any{
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
