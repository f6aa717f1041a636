package com.fenriria.tripturbo.android.features.customer.hotel.detail

/**
 * Default content type for list items: always null.
 */
object NoItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Any? = null
}
