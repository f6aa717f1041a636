/*
 * Builds the DomesticFlightVM with the application and CustomerRepo passed to its constructor.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class DomesticFlightVMFactory(var application: Application, var repository: CustomerRepo) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // This rejects any requested class that DomesticFlightVM cannot be assigned to, such as an
    // unrelated ViewModel, with IllegalArgumentException.
    if (!(modelClass.isAssignableFrom(DomesticFlightVM::class.java))) {
        throw IllegalArgumentException("Unknown ViewModel class")
    }
    // The cast throws ClassCastException when the Application passed in is not a MainApplication.
    return DomesticFlightVM(application as MainApplication, repository) as T
  }
}
