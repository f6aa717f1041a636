package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableIntState

/**
 * Turns a zero-based tapped star index into a rating, so index 2 gives 3.
 */
internal class StarRatingChanged(
    private val star: MutableIntState
) : (Boolean, Int) -> Unit {
    override fun invoke(outlineTapped: Boolean, index: Int) {
        // When the flag is set the tapped position is added to the current rating, otherwise it replaces it
        star.intValue = if (outlineTapped) star.intValue + (index + 1) else index + 1
    }
}
