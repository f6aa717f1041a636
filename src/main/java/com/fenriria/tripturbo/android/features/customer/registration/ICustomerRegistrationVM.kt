/*
 * Declares the registration events a view model handles: submitting a request, verifying and
 * resending an OTP, and reporting validation errors.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import com.fenriria.tripturbo.shared.dto.RegistrationRequest

interface ICustomerRegistrationVM {
    fun eventRegistration(request:RegistrationRequest)
    fun eventOnVerifyOTP(code:String)
    fun eventResendOTPToMobile()
    fun eventValidation(errorMessage: String)
}
