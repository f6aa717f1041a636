/*
 * Draws one row of a lazy hotel list: each index reads the matching Result from the captured items
 * and passes it to HotelItem, but only when it has inventoryData. The search DTO, navigator,
 * context, screen state and city are captured once and shared by every row. The captured dirty
 * bits supply part of the flags that HotelItem receives.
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

public class FilteredHotelsItemContent(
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
        // Skips only when flags masked with 731 equal exactly 146; e.g. changed = 128 with scope
        // and index unchanged gives 128|2|16 = 146, while changed = 0 gives 18 and always
        // recomposes.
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
            // A null or non-Result item throws here, since the cast is to the non-null type.
            val result: HotelListResponse.Result = items[index] as HotelListResponse.Result
            if (result.inventoryData != null) {
                // Copies dirty bits 7–9, and in the HotelItem call bits 13–15 and 16–18,
                // unshifted; e.g. dirty = 0x2080 contributes 0x80 and 0x2000.
                val hotelItemFlags: Int = (Navigator.`$stable` shl 6) or 0x1048 or (dirty and 0x380) or
                    (HotelListVM.State.`$stable` shl 12)
                HotelItem(
                    result,
                    hotelDTO,
                    navigator,
                    context,
                    screenState,
                    selectedCity,
                    composer,
                    hotelItemFlags or (0xe000 and dirty) or (dirty and 0x70000),
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
