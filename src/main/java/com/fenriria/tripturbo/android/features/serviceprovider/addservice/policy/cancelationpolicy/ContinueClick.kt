/*
 * Click callback that passes the held Context to the view model's continue handler when invoked.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import android.content.Context

internal class ContinueClick(
    private val composeViewModel: ICancellationVM,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        composeViewModel.onClickContinue(context)
    }
}
