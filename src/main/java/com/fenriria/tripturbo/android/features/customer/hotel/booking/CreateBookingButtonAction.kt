/*
 * Submit handler for the booking form: when onValid accepts the shared screen state, it builds a
 * booking DTO from that state, the guid and the Context, and hands it to
 * createHotelBookingRequest.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.content.Context

import com.fenriria.tripturbo.shared.log.AppLogger

internal class CreateBookingButtonAction(
    private val screenState: CreateBookingVM.State,
    private val screenModel: CreateBookingVM,
    private val guid: String,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (onValid(screenState)) {
            screenModel.createHotelBookingRequest(createCreateBookingDTO(screenState, guid, context))
            // The DTO is built again from the same inputs for this log line.
            AppLogger.log("GUEST DETAIL = ${createCreateBookingDTO(screenState, guid, context)}")
        }
    }
}
