/*
 * Zero-argument callback whose body is empty, so calling it changes nothing.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal object ManageScreenStateNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
