/*
 * Captures an index so that a call with no arguments passes it to the deletion callback.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

internal class DeleteExtraPricingItem(
    private val onDeleted: ((Int) -> Unit),
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        delete()
    }

    private fun delete() {
        onDeleted(index)
    }
}
