/*
 * Creates DomesticFlightBookVM for ViewModelProvider from the given Application and CustomerRepo;
 * any other requested class throws IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class DomesticFlightBookVMFactory constructor(
    var application: Application, var repository: CustomerRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(DomesticFlightBookVM::class.java)) {
            // The cast throws ClassCastException unless the Application passed in is a
            // MainApplication.
            return DomesticFlightBookVM(
                application as MainApplication,
                repository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")

    }
}
