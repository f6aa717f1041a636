/*
 * Selection callback that writes the chosen label into the time-unit field of the policy row at
 * index.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState

internal class TimeUnitSetter(private val state: CancellationState, private val index: Int) :
    Function2<Int, String, Unit> {
    override fun invoke(selectedIndex: Int, label: String) {
        // The row is looked up at the moment the choice is made.
        state.cancellationPolicyList.value.get(index).timeUnit.value = label
    }
}
