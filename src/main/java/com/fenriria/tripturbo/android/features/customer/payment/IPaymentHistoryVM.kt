/*
 * Declares the one action a payment history screen can ask its view model to start.
 */
package com.fenriria.tripturbo.android.features.customer.payment

interface IPaymentHistoryVM {
    fun fetchData()
}
