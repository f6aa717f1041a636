package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.runtime.MutableState

// Toggles the filter dialog and clears the filter when filtering is switched off.
internal class ResetFilterAction(
    private val screenState: HotelListVM.State,
    private val screenModel: HotelListVM,
    private val showFilterDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFilterDialog.value = !showFilterDialog.value
        // Reads the on/off toggle, not the dialog flag; the filter is cleared only while filtering
        // is switched off.
        if (!screenState.filterOnOrOff.value) screenModel.resetFilter()
    }
}
