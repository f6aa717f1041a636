/*
 * Declares the events a login view model accepts, covering credential and social sign-in, OTP
 * verification, link and code resends, password reset, validation messages and phone entry; every
 * method returns Unit, so no outcome comes back to the caller.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest

interface ILoginVM {

    fun eventLogin(request: LogInRequest)
    /**
     * Takes the user's id together with the OTP code being checked.
     */
    fun eventSendOTPVerification(userId: Long, otpCode: String)
    fun eventOnReSendActivationLink()
    fun eventOnReSendOTPVerification(userId: Long)
    fun eventOnForgotPassword(mobileNumber: String)
    fun eventOnSendEmailVerifiedRequest()
    fun eventValidation(errorMessage: String)
    fun eventOnAddMobileNumber(phone: String, country: String)
    fun eventOnAddPhoneNumberForSocialLogin(mobileNumber: String)
    fun eventGoogleLogin(request: GoogleLoginRequest)
    fun eventFacebookLogin(request: FacebookLoginRequest)
}
