/*
 * Lists the actions of the edit-profile view model: setting the session, submitting the profile,
 * adding a phone number and the OTP steps.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

interface ICustomerEditProfileVm {
    fun setSession()
    fun submitProfile()
    fun eventOnAddMobileNumber(phone: String,country:String)
    fun eventOnReSendOtp()
    fun eventOnVerifyOTP(code: String)
}
