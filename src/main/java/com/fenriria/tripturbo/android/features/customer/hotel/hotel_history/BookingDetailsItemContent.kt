/*
 * Draws one row of a lazy list of key/value pairs: for a row index, it casts that list entry to
 * KeyValuesModel, shows the key and value as one annotated text line and adds a 2dp spacer below
 * it. The invoke method follows the Compose change-flag protocol, merging the caller's flags with
 * the composer's own checks on scope and index, then either skipping the group or rendering inside
 * optional trace events. The items list is held from construction and only read.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications

// Renders one key/value row of the booking details list
class BookingDetailsItemContent(
    private val items: List<Any?>
) : Function4<
        LazyItemScope,
        Int,
        Composer,
        Int,
        Unit
        > {
    // The lazy list calls this once per shown row; it is the row index, and changed carries the
    // caller's flags for scope and index.
    override fun invoke(
        scope: LazyItemScope,
        it: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changed
        // A zero scope slot means the caller knows nothing, so the composer is asked; with changed
        // = 0x06 that slot is already filled and the query is skipped.
        if ((changed and 0x0E) == 0) {
            dirty = dirty or
                    if (composer.changed(scope)) 0x04 else 0x02
        }
        // Same for the index slot: 0x20 marks it as different from the last composition, 0x10 as
        // equal.
        if ((changed and 0x70) == 0) {
            dirty = dirty or
                    if (composer.changed(it)) 0x20 else 0x10
        }
        // Skip when neither the scope nor the index changed
        if ((dirty and 0x2db) == 0x92 && composer.skipping) {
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
            // Throws if the index is out of range or the entry is not a KeyValuesModel.
            val item: KeyValuesModel = this.items[it] as KeyValuesModel
            // Key in light font, value in semibold, both black at 12sp, across the full width with
            // 4dp side padding.
            AnnotatedStringWithModifications(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 4.dp
                    ),
                key = item.key,
                value = item.value,
                keyTextColor = colorResource(R.color.Black, composer, 0x06),
                valueTextColor = colorResource(R.color.Black, composer, 0x06),
                keyFontWeight = FontWeight.Normal,
                valueFontWeight = FontWeight.Normal,
                keyFontFamily = FontFamily(
                    Font(
                        R.font.poppins_light,
                    )
                ),
                valueFontFamily = FontFamily(
                    Font(
                        R.font.poppins_semibold
                    )
                ),
                keyFontSize = 12.sp,
                valueFontSize = 12.sp,
                composer = composer,
                changed = 920322054,
                changed1 = 0x06,
                default = 0x00,
            )
            // Gives every row a 2dp gap below it.
            Spacer(
                modifier = Modifier.height(
                    2.dp
                ),
                composer = composer,
                changed = 0x06
            )
            // Only closes a trace section when one was opened above, so the two calls stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
