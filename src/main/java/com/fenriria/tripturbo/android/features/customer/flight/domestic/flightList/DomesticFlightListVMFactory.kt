/*
 * Builds DomesticFlightListVM for ViewModelProvider, handing it the stored application and
 * CustomerRepo; a request for any other class is rejected with IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class DomesticFlightListVMFactory(
        var application: Application,
        var repository: CustomerRepo
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DomesticFlightListVM::class.java)) {
            // The application must actually be a MainApplication, or this cast throws
            // ClassCastException.
            return DomesticFlightListVM(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
