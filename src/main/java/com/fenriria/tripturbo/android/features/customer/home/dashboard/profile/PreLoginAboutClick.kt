/*
 * Forwards each call unchanged to the about callback it wraps.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

internal class PreLoginAboutClick(private val onClickAbout: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickAbout()
    }
}
