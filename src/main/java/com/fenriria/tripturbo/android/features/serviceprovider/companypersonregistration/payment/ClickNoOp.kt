/*
 * An empty zero-argument callback, passed where a click handler is required.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

internal object ClickNoOp : () -> Unit {
    override fun invoke() {}
}
