/*
 * A function that returns null for every item and ignores its argument.
 */
package com.fenriria.tripturbo.android.common

private object LazyItemNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
