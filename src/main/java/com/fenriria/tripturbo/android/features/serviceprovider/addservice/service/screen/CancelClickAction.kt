/*
 * Wraps a cancel callback in a function object that forwards each call.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

internal class CancelClickAction(
    private val onClickCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickCancel()
    }
}
