/*
 * Shared no-op click callback; invoking it has no effect.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

internal object EmptyClickAction : () -> Unit {
    override fun invoke() {

    }

}
