/*
 * Draws one benefit row of a lazy list: each index selects a title/flag pair from the captured
 * items and hands it to BenefitsItem, with a null flag shown as false. It uses the same
 * change-flag check as the hotel rows, so the composer can skip a row whose scope and index are
 * unchanged.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

public class HotelItemBenefitsItemContent(
  private val items: List<*>,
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
        // Asks the composer about scope only when the caller's changed bits give no answer,
        // recording 4 if it changed and 2 if not.
        if ((changed and 14) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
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
            // A non-Pair item, a non-String title or a non-Boolean flag throws ClassCastException.
            val pair = items[index] as Pair<*, *>
            val title = pair.component1() as String
            val included = pair.component2() as Boolean?
            BenefitsItem(title, included ?: false, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
