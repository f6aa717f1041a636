/*
 * Wraps a state supplier; each call forwards to it, so the state is read at call time.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

internal class TabsContentUiState1(private val uiState: () -> CustomerActivityDetailState) :
    () -> CustomerActivityDetailState {
    override operator fun invoke(): CustomerActivityDetailState = uiState()
}
