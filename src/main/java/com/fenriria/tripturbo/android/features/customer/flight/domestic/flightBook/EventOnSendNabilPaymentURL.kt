/*
 * Starts the Nabil payment step by passing the currency type to sendDataOnNabilPayment.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

suspend fun DomesticFlightBookVM.eventOnSendNabilPaymentURL(currencyType: String) {
    sendDataOnNabilPayment(currencyType)
}
