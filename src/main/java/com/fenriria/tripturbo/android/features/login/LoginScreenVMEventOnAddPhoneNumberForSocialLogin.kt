/*
 * Passes the mobile number to sendAddPhoneNumberForSocialLoginRequest and discards any result.
 */
package com.fenriria.tripturbo.android.features.login

internal suspend fun LoginScreenVM.eventOnAddPhoneNumberForSocialLogin(mobileNumber: String) {
   sendAddPhoneNumberForSocialLoginRequest(mobileNumber)
}
