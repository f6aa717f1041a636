/*
 * Builds a PaymentHistoryVM for a ViewModelProvider, passing it the stored application cast to
 * MainApplication and the customer repository. Any other requested class is refused with an
 * exception.
 */
package com.fenriria.tripturbo.android.features.customer.payment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class PaymentHistoryVMFactory(
    var application: Application,
    var repository: CustomerRepo
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype of PaymentHistoryVM, such as
        // ViewModel itself; every other class falls through to the exception.
        if (modelClass.isAssignableFrom(PaymentHistoryVM::class.java)) {
            return PaymentHistoryVM(
                application as MainApplication,
                repository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
