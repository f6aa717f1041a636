/*
 * Writes each edited text into the shared review state that the submit action later reads.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableState

internal class ReviewTextChanged(
    private val review: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        review.value = text
    }
}
