/*
 * On each call, hands a fixed terms-page address to the supplied dialog callback.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

private class ShowTermsDialogAction(private val onDialogShow: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onDialogShow("https://travel-app.example/terms/")
    }
}
