package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * See-less action: collapses the list and resets the index.
 */
internal class CollapseSeeAllAction(
    private val index: Ref.IntRef,
    private val seeAll: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        seeAll.value = false
        // The IntRef is shared with the caller, so the caller sees the reset to 0.
        index.element = 0
    }
}
