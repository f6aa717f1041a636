package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelHistoryVM.State.CancellationReason

// All items share the same (null) content type.
@JvmInline
private value class ReasonItemType(private val items: List<CancellationReason>) {
    operator fun invoke(i: Int): Any? {
        // Indexing keeps the bounds check even though the value is unused.
        items[i]
        return null
    }
}
