/*
 * Draws one row of the hotel list content: each index reads an optional Result from the captured
 * items and passes it to HotelItem when it is non-null and has inventoryData, so a null entry
 * leaves an empty row. The DTO, navigator, context, screen state, city and dirty bits are captured
 * once and shared by every row. It differs from FilteredHotelsItemContent in how the dirty bits
 * are moved into HotelItem's flags.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse

public class HotelListContentItemContent(
  private val items: List<*>,
  private val hotelDTO: SearchHotelDTO,
  private val navigator: Navigator,
  private val context: Context,
  private val screenState: HotelListVM.State,
  private val selectedCity: String,
  private val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    final override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // Compose change flags for the scope and index parameters
        var flags: Int = changed
        if ((changed and 14) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Recomposes unless flags masked with 731 equal 146 and the composer is skipping; changed
        // = 0 gives one of 18, 20, 34 or 36, so it never skips.
        if ((flags and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    flags,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)",
                )
            }
            val hotel: HotelListResponse.Result? = items[index] as HotelListResponse.Result?
            if (hotel != null && hotel.inventoryData != null) {
                // Moves dirty bits 10–12 down to 7–9, and in the HotelItem call moves bits 4–6 up
                // to 13–15 while keeping 16–18 in place; e.g. dirty = 0x10 adds 0x2000.
                val hotelItemFlags: Int = (Navigator.`$stable` shl 6) or 0x1048 or ((dirty shr 3) and 0x380) or
                    (HotelListVM.State.`$stable` shl 12)
                HotelItem(
                    hotel,
                    hotelDTO,
                    navigator,
                    context,
                    screenState,
                    selectedCity,
                    composer,
                    hotelItemFlags or ((dirty shl 9) and 0xe000) or (dirty and 0x70000),
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
