/*
 * Forwards each call straight to the wrapped coin click callback.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

internal class PreLoginTTCoinClick(private val onClickTTCoin: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickTTCoin()
    }
}
