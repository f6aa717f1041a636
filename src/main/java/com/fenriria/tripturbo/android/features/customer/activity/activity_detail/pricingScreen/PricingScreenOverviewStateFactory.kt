/*
 * Supplies a default CustomerActivityDetailState wherever a function that produces that state is
 * expected.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen

import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState

internal object PricingScreenOverviewStateFactory : () -> CustomerActivityDetailState {
    override fun invoke(): CustomerActivityDetailState {
        // Each call builds a new instance, so callers never share one state object.
        return CustomerActivityDetailState()
    }
}
