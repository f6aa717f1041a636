/*
 * Sends a hotel pre-check request and applies the outcome to the booking state. A call that
 * succeeds with a body status of 200 stores the response, records continuePreCheck as the
 * pre-check success flag and then calls onSuccess. Any other body status, or a failed call, shows
 * an error dialog and stops the pre-check interval.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

suspend fun CreateBookingVM.handlePreCheckBookingRequest(
    preCheckDetailsDTO: PreCheckDetailsDTO,
    continuePreCheck: Boolean,
    onSuccess: () -> Unit
) {

    AppLogger.log("PRECHECK DATA = ${GsonUtils.toString(preCheckDetailsDTO)}")

    val result = repository.sendPreCheckBookingRequest(preCheckDetailsDTO)

    if (result.status == AppResult.Status.SUCCESS) {
        // A SUCCESS call alone is not enough: the body status must equal 200, so a body status of
        // 404 takes the error branch.
        if (result.response?.data?.status == 200) {
            state.value.preCheckRequestResult.value =
                result.response?.data
            state.value.trackingDetailAvailable.value = false
            state.value.isPreCheckSuccess.value = continuePreCheck
            onSuccess()
            AppLogger.log("HOTEL PRECHECK API SUCCESS = ${GsonUtils.toString(result.response?.data)}")
        } else {
            AppLogger.log("HOTEL PRECHECK API FAILED = ${GsonUtils.toString(result.response?.data?.errorList)}")

            val errorMessage =
                if (!result.response?.data?.errorList.isNullOrEmpty()) {
                    result.response?.data?.errorList?.get(0)?.message.toString()
                } else {
                    "Room not available!"
                }

            showMessageDialog(errorMessage)
            state.value.trackingDetailAvailable.value = false
            stopPreCheckInterval()
        }
    } else {
        stopPreCheckInterval()
        showMessageDialog(result.error.toString())
        AppLogger.log("HOTEL PRECHECK ERROR = ${result.error}")
    }
}
