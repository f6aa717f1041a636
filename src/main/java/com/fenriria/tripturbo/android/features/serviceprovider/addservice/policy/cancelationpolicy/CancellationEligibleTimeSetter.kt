/*
 * Text-change callback that stores typed text in the eligible-time field of the policy row at
 * index.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState

internal class CancellationEligibleTimeSetter(
    private val state: CancellationState,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // The list is read on each call, so index must still point at an existing row then.
        state.cancellationPolicyList.value.get(index = index).cancellationEligibleTime.value = it
    }
}
