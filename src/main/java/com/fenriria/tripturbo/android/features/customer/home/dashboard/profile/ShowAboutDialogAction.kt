/*
 * On each call, passes a fixed about-page address to the supplied dialog callback.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

private class ShowAboutDialogAction(private val onDialogShow: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onDialogShow("https://travel-app.example/about/")
    }
}
