/*
 * Declares the events the ticket confirmation view model accepts: setting or fetching booking
 * data, validation messages, choosing a payment method, adding contact details and running several
 * payment gateways. For each gateway, an initiate-checkout call takes a Context and the selected
 * country.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import androidx.activity.result.ActivityResult
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest

interface IActivityTicketConformationVm {

    fun eventOnSetData(data: PassengerData)
    /**
     * Callbacks receive the ActivityResult returned by the launched payment screen, plus a
     * Context, so the result can be handled after control comes back to this screen.
     */
    fun eventNabilCardPaymentCallBack(result: ActivityResult, context: Context)
    fun eventOnMelderelPaymentCallBack(result: ActivityResult, context: Context)
    fun eventOnSendNabilPaymentURL(currencyType: String)
    fun selectPaymentMethod()
    fun AddContactDetail()
    fun eventValidation(message: String)
    fun eventOnSendHblCardPaymentURL(type: String)
    fun eventOnHblCardPaymentCallBack(result: ActivityResult, context: Context)
    fun eswaInitiateCheckOut(context: Context, selectedCountry: String)
    fun NABILInitiateCheckOut(context: Context, selectedCountry: String)
    fun HBLInitiateCheckOut(context: Context, selectedCountry: String)
    fun melderelInitiateCheckOut(context: Context, selectedCountry: String)

    fun eventOnEsewaPaymentCallBack(result: ActivityResult, context: Context)
    fun eventOnFetchData(data: CheckBookingAvailabilityRequest)

}
