/*
 * Key function that yields null for every item passed to it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
