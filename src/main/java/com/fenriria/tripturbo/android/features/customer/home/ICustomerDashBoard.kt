/*
 * Declares the dashboard actions a screen can trigger: phone OTP verification, account deletion,
 * and loading home data, the session, service groups and popular destinations.
 */
package com.fenriria.tripturbo.android.features.customer.home

interface ICustomerDashBoard {

    fun eventOnVerifyOTP(code: String)
    fun eventOnAddMobileNumber(phone: String, country: String)
    fun eventOnReSendOtp()
    fun eventOnDeleteAccount(password: String)
    fun eventOnFetchHomeScreenData()
    fun eventOnFetchSession()
    fun eventOnGetServicesGroupList()
    fun onReFreshHome()

    fun eventOnFetchPopularDestination()
    fun eventOnSetBumperOfferInSession()

}
