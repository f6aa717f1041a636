/*
 * Lets ViewModelProvider build InternationalFlightSearchVm with the application and CustomerRepo
 * it needs, and throws IllegalArgumentException for any other requested class.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class InternationalFlightSearchVmFactory(
    var application: Application,
    var repository: CustomerRepo
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InternationalFlightSearchVm::class.java)) {
            // The cast throws ClassCastException if the supplied Application is not a
            // MainApplication.
            return InternationalFlightSearchVm(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
