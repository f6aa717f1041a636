/*
 * Sends participant details to the repository as a suspend extension on
 * ActivityTicketConformationVM. The JSON body is logged before the call, and the outcome is
 * recorded in the view model's state.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.customer.Participants
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

internal suspend fun ActivityTicketConformationVM.sendParticipantsDataRequestBody(
    participantsDetailList: Participants
) {
    AppLogger.log("PARTICIPANTS BODY = ${GsonUtils.toString(participantsDetailList)}")
    repository.sendParticipantsData(participantsDetailList).also { result ->
        if (result.status == AppResult.Status.SUCCESS) {
            // Loading is cleared only in this success branch, and bookingError is not reset here.
            state.isLoading.value = ScreenState.LOADING(false)
            val response = result.response

            // response may be null, so the safe call keeps this log line from throwing.
            AppLogger.log("PARTICIPANTS DETAIL POST SUCCESS = ${GsonUtils.toString(response?.data)}")

        } else {
            // bookingError is set before responseToState receives the failed result, so the flag
            // is already in place when that call runs.
            state.bookingError.value = true
            AppLogger.log("ERROR ON PARTICIPANTS = ${result.error}")
            responseToState(result)

        }
    }
}
