/*
 * Text-layout callback that makes a shared font-size state smaller whenever the laid-out name
 * overflows its width.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

/**
 * Shrinks the name font when the text overflows its width.
 */
private class NameOverflowShrinker(
    private val nameFontSize: MutableState<TextUnit>
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.didOverflowWidth) {
            // Each overflow cuts the size by 5%, so 20sp becomes 19sp.
            nameFontSize.value = nameFontSize.value * 0.95
        }
    }
}
