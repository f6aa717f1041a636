/*
 * Writes the chosen time-unit label into timeUnit of the policy entry at the fixed index, looking
 * the list up again on each call.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.DefaultCancellationPolicyList

internal class TimeUnitListener(
    private val state: CancellationState,
    private val index: Int
) : (Int, String) -> Unit {

    override fun invoke(i: Int, label: String) {
        val currentList = state.cancellationPolicyList.value
        // An index outside the list, or an entry of a different subtype, makes this throw.
        val existedListItem = currentList[index] as DefaultCancellationPolicyList
        existedListItem.timeUnit.value = label
    }
}
