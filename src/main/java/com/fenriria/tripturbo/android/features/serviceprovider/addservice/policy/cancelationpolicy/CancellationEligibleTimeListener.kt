/*
 * Writes each string it receives into cancellationEligibleTime of the policy entry at the fixed
 * index in the state's list, reading the list afresh on every call.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.DefaultCancellationPolicyList

internal class CancellationEligibleTimeListener(
    private val state: CancellationState,
    private val index: Int
) : (String) -> Unit{

    override fun invoke(it: String) {
        val currentList = state.cancellationPolicyList.value
        // This throws if the index is outside the list or if the entry there is a different
        // subtype.
        val existedListItem = currentList[index] as DefaultCancellationPolicyList
        existedListItem.cancellationEligibleTime.value = it
    }
}
