/*
 * Key function that returns null for every item it receives.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

internal object ChildAgeItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
