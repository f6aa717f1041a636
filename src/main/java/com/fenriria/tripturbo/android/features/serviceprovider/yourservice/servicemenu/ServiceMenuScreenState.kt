/*
 * Declares nullable MutableStateFlow signals for the service menu screen: a success message, one
 * flag for each dialog the menu can open, and a no-inventory signal. Every flow starts at null, so
 * a collector sees nothing until a wrapper object is set. ServiceMenuState extends this class with
 * the loaded data.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ServiceMenuScreenState : ScreenState() {
    val isSuccess = MutableStateFlow<SUCCESS<String>?>(null)
    val isInventoryDialogOpen = MutableStateFlow<ShowInventoryDialog?>(null)
    val isPhotosDialogOpen = MutableStateFlow<ShowPhotosDialog?>(null)
    val isPricingDialogOpen = MutableStateFlow<ShowPricingDialog?>(null)
    val isScheduleDialogOpen = MutableStateFlow<ShowScheduleDialog?>(null)
    val isBookingPolicyDialogOpen = MutableStateFlow<ShowBookingPolicyDialog?>(null)
    val isCancellationPolicyDialogOpen = MutableStateFlow<ShowCancellationPolicyDialog?>(null)
    val isServiceQuestionDialogOpen = MutableStateFlow<ShowServiceQuestionDialog?>(null)
    val noInventoryFound = MutableStateFlow<NoInventoryFound?>(null)

    /**
     * Data classes compare by value, and a StateFlow does not emit a value equal to its current
     * one, so setting ShowInventoryDialog(true) twice in a row emits only once unless the flow is
     * reset in between.
     */
    data class ShowInventoryDialog(val run: Boolean) : ScreenState()

    data class ShowPhotosDialog(val run: Boolean) : ScreenState()

    data class ShowPricingDialog(val run: Boolean) : ScreenState()

    data class ShowScheduleDialog(val run: Boolean) : ScreenState()

    data class ShowServiceQuestionDialog(val run: Boolean) : ScreenState()

    data class ShowCancellationPolicyDialog(val run: Boolean) : ScreenState()

    data class ShowBookingPolicyDialog(val run: Boolean) : ScreenState()

    data class NoInventoryFound(val run: Boolean) : ScreenState()
}
