/*
 * Sends a hotel booking request through the view model's repository and routes the outcome into
 * view-model state. On success the returned data is stored and the payment-options dialog is armed
 * with its booking and transaction ids. On failure the error text is shown in a dialog.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.hotel.CreateHotelBookingDTO
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

internal suspend fun CreateBookingVM.runCreateHotelBooking(
    createHotelBookingDTO: CreateHotelBookingDTO
) {
    // The DTO is logged twice, once as Gson JSON and once through its own toString.
    AppLogger.log("CREATE HOTEL BOOKINGS DTO = ${GsonUtils.toString(createHotelBookingDTO)}")
    AppLogger.log("CREATE HOTEL BOOKINGS DTO = $createHotelBookingDTO")
    val result = repository.createHotelBookingRequest(createHotelBookingDTO)
    // Progress is hidden before the branch, so both outcomes clear it.
    hideProgress()
    if (result.status == AppResult.Status.SUCCESS) {
        (state.value as CreateBookingVM.State).createHotelBookingResult.value =
            result.response?.data
        (state.value as CreateBookingVM.State).showPaymentOptionsDialog.value =
            CreateBookingVM.State.PaymentData(
                run = true,
                bookingId = result.response?.data?.bookingId,
                txnId = result.response?.data?.txnId,
            )
        AppLogger.log("CREATE BOOKING RESPONSE = ${GsonUtils.toString(result.response)}")
    } else {
        showMessageDialog(result.error.toString())
        AppLogger.log("CREATE BOOKING ERROR = ${GsonUtils.toString(result.error)}")
    }
}
