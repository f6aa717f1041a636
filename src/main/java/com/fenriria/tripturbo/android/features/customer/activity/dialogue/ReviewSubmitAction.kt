/*
 * Submits only when the rating is non-zero and the text has a non-whitespace character. The text
 * is sent untrimmed, so " good " keeps its spaces.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ReviewSubmitAction(
    private val star: MutableIntState,
    private val review: MutableState<String>,
    private val onReviewSubmit: (Int, String, Int) -> Unit,
    private val serviceAndProviderId: Int?
) : () -> Unit {
    override fun invoke() {
        if (star.intValue != 0 && review.value.trim().length > 0) {
            onReviewSubmit(star.intValue, review.value, serviceAndProviderId!!)
        }
    }
}
