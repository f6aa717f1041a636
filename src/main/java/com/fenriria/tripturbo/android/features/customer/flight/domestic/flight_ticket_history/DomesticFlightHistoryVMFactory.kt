/*
 * Builds the domestic flight history view model for a ViewModelProvider, passing in the
 * application and both repositories this factory was given.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo

class DomesticFlightHistoryVMFactory(
        var application: Application,
        var repository: CustomerRepo,
        val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DomesticFlightHistoryVM::class.java))
            // The application is cast to MainApplication here, so a factory built with any other
            // Application type throws ClassCastException when the view model is created.
            return DomesticFlightHistoryVM(application as MainApplication, repository, serviceProviderRepo) as T

        // Any other requested class is rejected rather than built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
