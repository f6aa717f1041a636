/*
 * Callback that sets isSupportDialogOpen to ShowCustomerSupportDialog(true) on whichever state
 * uiState returns when invoked.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

internal class OpenSupportDialogAction(
    private val uiState: () -> BottomNavigationState
) : () -> Unit {
    override fun invoke() {
        uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(true)
    }
}
