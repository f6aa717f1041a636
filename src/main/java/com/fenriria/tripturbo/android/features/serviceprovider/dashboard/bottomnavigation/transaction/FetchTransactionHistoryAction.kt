/*
 * Wraps the view model's fetchTransactionHistory call as a no-argument function object, so it can
 * be passed wherever a plain callback is expected.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.transaction

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.IBottomNavigationVM

internal class FetchTransactionHistoryAction(
    private val composeViewModel: IBottomNavigationVM
) : () -> Unit {
    override fun invoke() {
        composeViewModel.fetchTransactionHistory()
    }
}
