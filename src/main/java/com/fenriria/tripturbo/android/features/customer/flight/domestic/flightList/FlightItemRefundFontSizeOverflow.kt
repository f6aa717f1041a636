/*
 * Layout callback that cuts the refund label's font size to 95% after each layout whose text
 * overflows its width, so 10sp becomes 9.5sp, then 9.025sp.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

internal class FlightItemRefundFontSizeOverflow(
    private val refundFontSize: MutableState<TextUnit>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.didOverflowWidth) {
            refundFontSize.value = refundFontSize.value * 0.95
        }
    }
}
