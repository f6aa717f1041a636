/*
 * Text-change callback that stores typed text as the refund percentage of the policy row at index.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState

internal class RefundPercentageSetter(
    private val state: CancellationState,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // The value is kept as raw text, and the row is looked up on each call.
        state.cancellationPolicyList.value.get(index = index).refundPercentage.value = it
    }
}
