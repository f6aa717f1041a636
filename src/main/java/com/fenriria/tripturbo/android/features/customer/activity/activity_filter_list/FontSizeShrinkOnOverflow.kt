package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

class FontSizeShrinkOnOverflow(val nameFontSize: MutableState<TextUnit>) :
    (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        // Shrink the font by 5% on every layout pass that overflows the width
        if (result.didOverflowWidth) {
            // Each overflowing pass takes another 5% off the current size, compounding: 16sp
            // becomes 15.2sp, then 14.44sp.
            nameFontSize.value *= 0.95
        }
    }
}
