/*
 * Draws one row of the activity inventory list as a card with the item's category, service type
 * name and photo, and marks it when it equals the selected inventory in the booking state.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color

import com.fenriria.tripturbo.android.component.CardWithImageAndText
import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory

@Composable
internal fun LazyItemScope.ActivityInventoryItem(
    items: List<ActivityInventory>,
    uiState: () -> ActivityBookingState,
    viewModel: IActivityBookingVm,
    i: Int
) {
    // Reads the list by index without a bounds check, so i must lie between 0 and items.size - 1.
    val item = items[i]
    // The selection flow is collected with null as its first value, so no card is marked before it
    // emits; the first color is red for the selected item and white otherwise, and the second is
    // white for it and black otherwise.
    CardWithImageAndText(
        item.category + " ",
        item.serviceTypeName.toString(),
        item.categoryPhoto ?: "",
        InventoryClickAction(viewModel, item),
        if (uiState().selectedInventory.collectAsState(null).value == item) Color.Red else Color.White,
        if (uiState().selectedInventory.collectAsState(null).value != item) Color.Black else Color.White,
    )
}
