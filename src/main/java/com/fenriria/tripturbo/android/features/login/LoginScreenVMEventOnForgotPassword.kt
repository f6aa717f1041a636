/*
 * Handles forgot password by passing the mobile number to sendOTPRequest.
 */
package com.fenriria.tripturbo.android.features.login

internal suspend fun LoginScreenVM.eventOnForgotPassword(mobileNumber: String) {
    sendOTPRequest(mobileNumber)
}
