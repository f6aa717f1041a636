/*
 * Click handlers for the cancellation policy radio buttons, each writing one fixed boolean into
 * CancellationState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState

/** The radio buttons of CancellationItemContent (own policy or not) and CancellationWaiverItem (waive or not). */

internal fun cancelRecommendedClick(state: CancellationState): () -> Unit = {
    state.cancelRecommendedPolicy.value = true
}

internal fun cancelNotRecommendedClick(state: CancellationState): () -> Unit = {
    state.cancelRecommendedPolicy.value = false
}

/**
 * These are classes rather than lambdas, but each invoke does the same single write as the
 * functions above.
 */
internal class SelectWaiveClick(private val state: CancellationState) : () -> Unit {
    override fun invoke() {
        state.waiveCancellationPolicy.value = true
    }
}

internal class SelectNoWaiveClick(private val state: CancellationState) : () -> Unit {
    override fun invoke() {
        state.waiveCancellationPolicy.value = false
    }
}
