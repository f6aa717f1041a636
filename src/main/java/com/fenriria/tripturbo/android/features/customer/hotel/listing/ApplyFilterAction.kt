/*
 * Builds a filter snapshot from the screen state and view model's current selections, then asks
 * the view model to re-filter, as a no-argument callback.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.runtime.MutableState

// Toggles the filter dialog, stores the chosen filter and re-filters the hotel list.
internal class ApplyFilterAction(
    private val screenState: HotelListVM.State,
    private val screenModel: HotelListVM,
    private val showFilterDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFilterDialog.value = !showFilterDialog.value
        // A user-picked bound wins; a null one falls back to the full range, e.g. filteredMin null
        // gives minPrice.
        screenState.filterData.value = HotelListVM.State.FilterData(
            screenState.filteredMin.value?.toDouble() ?: screenState.minPrice.value,
            screenState.filteredMax.value?.toDouble() ?: screenState.maxPrice.value,
            screenModel.getStarsList(),
            screenModel.getPropertyType(),
            screenModel.getAmenities()
        )
        // Called last, once filterData holds the new snapshot.
        screenModel.filterHotels(screenState.hotelItem)
    }
}
