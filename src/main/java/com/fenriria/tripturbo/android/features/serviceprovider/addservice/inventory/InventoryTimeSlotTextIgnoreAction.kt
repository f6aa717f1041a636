/*
 * String callback that ignores its time-slot text argument.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal object InventoryTimeSlotTextIgnoreAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
