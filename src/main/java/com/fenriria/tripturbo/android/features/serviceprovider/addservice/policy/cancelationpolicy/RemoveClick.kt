/*
 * Wraps the view model's remove action as a no-argument click callback.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

internal class RemoveClick(private val composeViewModel: ICancellationVM) : Function0<Unit> {
    override fun invoke() {
        composeViewModel.onClickRemove()
    }
}
