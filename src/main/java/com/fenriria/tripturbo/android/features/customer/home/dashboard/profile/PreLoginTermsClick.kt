/*
 * Forwards each call unchanged to the wrapped terms and conditions callback.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

internal class PreLoginTermsClick(private val onClickTermsAndConditions: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickTermsAndConditions()
    }
}
