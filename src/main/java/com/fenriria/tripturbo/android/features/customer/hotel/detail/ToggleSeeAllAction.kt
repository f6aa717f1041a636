package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.runtime.MutableState

/**
 * See-all action: expands the list and clears the current amenities title.
 */
internal class ToggleSeeAllAction(
    private val screenModel: HotelDetailsVM,
    private val seeAll: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        seeAll.value = true
        // After clearing, any group key other than "" differs from the stored title again.
        screenModel.updateAmenities("")
    }
}
