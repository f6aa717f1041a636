package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelHistoryVM.State.CancellationReason

// Maps an item index to its list key via the supplied key function.
private class ReasonItemKey(
    private val key: (Int, CancellationReason) -> Any,
    private val items: List<CancellationReason>,
) {
    /**
     * The key function receives both the position and the item. An out-of-range index throws.
     */
    operator fun invoke(i: Int): Any = key(i, items[i])
}
