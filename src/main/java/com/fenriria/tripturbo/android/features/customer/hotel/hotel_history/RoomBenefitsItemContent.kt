/*
 * Draws one row of a lazy list of room benefits by index, passing the benefit's name to
 * BenefitsItem. It uses the same Compose change-flag check as the key/value row renderers, asking
 * the composer about scope and index only when the caller left those slots empty, then either
 * skips the group or renders inside optional trace events.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

// Renders one benefit of the room benefits list, skipping blank names
class RoomBenefitsItemContent(
    private val items: List<Any?>
) : Function4<
        LazyItemScope,
        Int,
        Composer,
        Int,
        Unit
        > {
    override fun invoke(
        scope: LazyItemScope,
        it: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 0x0E) == 0) {
            dirty = dirty or
                    if (composer.changed(scope)) 0x04 else 0x02
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or
                    if (composer.changed(it)) 0x20 else 0x10
        }
        // Skip when neither the scope nor the index changed
        if ((dirty and 0x2db) == 0x92 && composer.skipping) {
            // Keeps the row's previous output without calling BenefitsItem again.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -0x25b7f321,
                    dirty,
                    -0x1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // A null entry, a null name or an empty name draws nothing for this row, while an
            // entry of another type throws on the cast.
            val room = items[it] as HotelHistoryListResponse.Hotel.Benefit?
            if (!(room?.benefitName == null || room.benefitName!!.isEmpty())) BenefitsItem(room.benefitName!!, composer, 0x00)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
