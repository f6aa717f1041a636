/*
 * A no-op callback for places needing a no-argument action.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

private object ScaffoldScreenAction3 : () -> Unit {
    override fun invoke() {}
}
