/*
 * Declares the event holders for the bottom navigation screen. Each MutableStateFlow starts at
 * null and later holds a wrapper whose run flag, and for ticket scans an optional response, tells
 * observers whether to act.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.ScanActivityResponse

import kotlinx.coroutines.flow.MutableStateFlow

sealed class BottomNavigationScreenState : ScreenState() {
    val routeToLogin = MutableStateFlow<goToLogin?>(null)
    val showTicketScanData = MutableStateFlow<TicketScanData?>(null)
    val isShowTAndCDialog = MutableStateFlow<ShowTAndCDialog?>(null)
    val isSupportDialogOpen = MutableStateFlow<ShowCustomerSupportDialog?>(null)
    val isTicketListDialogOpen = MutableStateFlow<ShowTicketListDialog?>(null)

    data class goToLogin(val run: Boolean) : ScreenState()
    /**
     * data defaults to null, so a TicketScanData can be built with only the run flag when there is
     * no scan response.
     */
    data class TicketScanData(
        val run: Boolean,
        val data: ScanActivityResponse? = null
    ) : ScreenState()

    data class ShowTAndCDialog(val run: Boolean) : ScreenState()
    data class ShowCustomerSupportDialog(val run: Boolean) : ScreenState()
    data class ShowTicketListDialog(val run: Boolean) : ScreenState()
}
