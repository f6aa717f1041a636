/*
 * Forwards each call unchanged to the wrapped privacy policy callback.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

internal class PreLoginPrivacyPolicyClick(private val onPrivacyPolicy: () -> Unit) : () -> Unit {
    override fun invoke() {
        onPrivacyPolicy()
    }
}
