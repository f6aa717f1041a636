/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

private class HomeScreenContentNoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
