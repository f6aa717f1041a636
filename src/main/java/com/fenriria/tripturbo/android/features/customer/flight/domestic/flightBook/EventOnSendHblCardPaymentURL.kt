/*
 * Starts the HBL card payment step by passing the currency to sendDataOnHblPaymentUrl.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

suspend fun DomesticFlightBookVM.eventOnSendHblCardPaymentURL(currency: String) {
    sendDataOnHblPaymentUrl(currency)
}
