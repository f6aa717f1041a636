/*
 * Each call fetches the current state from the supplier, then stores a new
 * ShowUserDeletionDialog(true) in its isDeleteAccount holder, so the state object returned at that
 * moment is the one updated.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMScreenState
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMState

private class ShowUserDeletionAction(private val uiState: () -> CustomerDashBoardVMState) : () -> Unit {
    override fun invoke() {
        uiState().isDeleteAccount
            .value = CustomerDashBoardVMScreenState.ShowUserDeletionDialog(true)
    }
}
