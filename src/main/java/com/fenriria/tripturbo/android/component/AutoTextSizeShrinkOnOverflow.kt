/*
 * Callback for text layout results that shrinks a shared font size whenever the laid-out text
 * overflows its width.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

internal class AutoTextSizeShrinkOnOverflow(
    private val fontSize: MutableState<TextUnit>
) : (TextLayoutResult) -> Unit {

    override fun invoke(result: TextLayoutResult) {
        if (result.didOverflowWidth) {
            // For example, 16sp becomes 15.68sp.
            fontSize.value *= 0.98
        }
    }
}
