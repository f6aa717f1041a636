/*
 * Contract for the booking policy view model: input events, loading the policy, and continuing.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

import android.content.Context

interface IBookingPolicyVM {
    fun eventMinTimeChanged(minTime: String)
    fun onRadioButtonClick(selectedRadio: String)

    fun getBookingPolicy(context: Context)

    fun onClickContinue(context: Context)
}
