/*
 * Lazy list item that draws HotelDetailImageSlider from the screen state, followed by a fixed 8dp
 * gap.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Image slider followed by an 8dp spacer.
 */
internal class ImageSliderItem(
    private val screenState: HotelDetailsVM.State,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        HotelDetailImageSlider(screenState)
        // The gap is inside the same item, so it scrolls with the slider and separates it from the
        // next item.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
