/*
 * Zero-argument callback with an empty body, for slots that need an image handler.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal object InventoryImageNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
