/*
 * Events a registration flow sends its view model: submit a request, report a validation error,
 * verify or resend an OTP, confirm.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import com.fenriria.tripturbo.shared.dto.RegistrationRequest

interface IServiceProviderRegistrationVM {
    fun eventRegistration(request: RegistrationRequest)
    fun eventValidation(errorMessage: String)
    fun eventSendOTPVerification(userId: Long, otpCode: String)
    fun eventResendOTP()
    fun eventShowConfirmDialog()
}
