/*
 * Adds one lazy list item for each inventory entry, and each item is drawn by
 * ActivityInventoryItem with the shared state getter and view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import androidx.compose.foundation.lazy.LazyListScope

import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory

internal fun LazyListScope.ScaffoldInventoryList(
    inventoryList: List<ActivityInventory>?,
    uiState: () -> ActivityBookingState,
    viewModel: IActivityBookingVm
) {
    // A null list adds no items; since key is null, Compose keys each item by its position.
    inventoryList?.let { li ->
        items(
            count = li.size,
            key = null,
            contentType = ItemContentTypeAt(NoContentType, li)
        ) {
                i -> ActivityInventoryItem(li, uiState, viewModel, i)
        }
    }
}
