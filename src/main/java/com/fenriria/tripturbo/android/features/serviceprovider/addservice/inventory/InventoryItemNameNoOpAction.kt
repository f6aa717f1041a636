/*
 * String callback that discards whatever item name it receives.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal object InventoryItemNameNoOpAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
