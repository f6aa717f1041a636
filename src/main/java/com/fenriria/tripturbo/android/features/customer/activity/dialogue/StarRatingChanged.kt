package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableIntState

/**
 * Turns a zero-based tapped star index into a rating, so index 2 gives 3.
 */
internal class StarRatingChanged(
    private val star: MutableIntState
) : (Boolean, Int) -> Unit {
    override fun invoke(p1: Boolean, p2: Int) {
        // When the flag is set the tapped position is added to the current rating, otherwise it replaces it
        star.intValue = if (p1) star.intValue + (p2 + 1) else p2 + 1
    }
}
