/*
 * Passes the user id to sendOTPResendRequest and discards any result.
 */
package com.fenriria.tripturbo.android.features.login

internal suspend fun LoginScreenVM.eventOnReSendOTPVerification(userId: Long) {
    sendOTPResendRequest(userId)

}
