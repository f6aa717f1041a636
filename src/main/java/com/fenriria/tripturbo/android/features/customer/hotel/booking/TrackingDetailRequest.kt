/*
 * Fetches hotel tracking details for a guid. On success it stores them in view-model state, marks
 * them available and copies the customer's country; on failure it shows the error in a dialog.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.hotel.TrackingDetailDTO
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

internal suspend fun CreateBookingVM.runTrackingDetail(guid: String) {
    AppLogger.log("GUID FOR HOTEL TRACK = $guid")
    val trackingDetailDTO = TrackingDetailDTO(guid)

    val result = repository.getHotelTrackingDetail(trackingDetailDTO)

    if (result.status == AppResult.Status.SUCCESS) {
        state.value.trackingDetailResult.value =
            result.response?.data

        state.value.trackingDetailAvailable.value = true

        // This reads the result stored just above; if the country is missing, toString turns it
        // into the text "null".
        state.value.customerCountry.value =
            state.value.trackingDetailResult.value?.requestData?.userCountry.toString()

        AppLogger.log(
            "HOTEL TRACKING SUCCESS = ${
                GsonUtils.toString(
                    result.response?.data
                )
            }"
        )

    } else {
        showMessageDialog(result.error.toString())
        AppLogger.log("HOTEL PAYMENT ERROR = ${result.error}")
    }
}
