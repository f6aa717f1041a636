/*
 * No-op () -> Unit singleton for handlers that must do nothing.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

internal object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
