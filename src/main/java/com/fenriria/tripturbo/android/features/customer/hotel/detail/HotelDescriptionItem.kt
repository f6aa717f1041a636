/*
 * Shows HotelDescription as a lazy list item, passing the whole screen state without reading any
 * of its fields.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Hotel description body.
 */
internal class HotelDescriptionItem(
    private val screenState: HotelDetailsVM.State,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        HotelDescription(screenState)
    }
}
