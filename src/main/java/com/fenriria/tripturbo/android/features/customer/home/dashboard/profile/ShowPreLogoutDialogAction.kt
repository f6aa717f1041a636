/*
 * Sets the shared Compose flag to true on each call and never resets it to false.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import androidx.compose.runtime.MutableState

private class ShowPreLogoutDialogAction(private val showPreLogoutDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPreLogoutDialogState.value = true
    }
}
