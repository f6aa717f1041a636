/*
 * Contract for a cancellation-policy view model: continue, add and remove clicks, edits to two
 * text inputs, and loading by id.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import android.content.Context

interface ICancellationVM {

    fun onClickContinue(context: Context)

    fun onClickAdd()

    fun onClickRemove()

    fun eventMinTimeChanged(minTime: String)

    fun eventDeductionRateChanged(deductionRate: String)

    fun getCancellationPolicy(serviceAndProviderId: Long)
}
