/*
 * Declares the actions a booking view model exposes to the screen: picking a category and service
 * from an ActivityInventory, setting or updating a session, checking availability, passenger
 * counts, time units, loading an activity by id, and verifying a mobile number by one-time code.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory

interface IActivityBookingVm {
    fun onSelectCategoryAndService(inventory: ActivityInventory)
    fun onSetSession()
    fun onUpdateSession()
    fun onDefaultSet(inventory: ActivityInventory)
    fun onCheckAvailability()
    fun updatePassengerNumber()
    fun onSelectTimeUnit()
    fun fetchData(activityId: Int)

    //OTP:
    fun eventOnAddMobileNumber(phone: String, country: String)
    fun eventOnVerifyOTP(code: String)
    fun eventOnReSendOtp()
    fun onValidation(message: String)
}
