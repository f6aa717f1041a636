/*
 * Wraps a state-reading lambda. Each call reads the state again rather than keeping an earlier
 * result.
 */
package com.fenriria.tripturbo.android.features.customer.home

private class CustomerDashBoardStateProvider(private val uiState: () -> CustomerDashBoardVMState) :
    () -> CustomerDashBoardVMState {
    override fun invoke(): CustomerDashBoardVMState = uiState()
}
