/*
 * Zero-argument callback whose body is empty, so calling it does nothing.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal object ScaffoldNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
