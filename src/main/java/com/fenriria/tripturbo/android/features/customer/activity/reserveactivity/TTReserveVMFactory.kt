/*
 * Builds TTReserveVM for a ViewModelProvider from the Application and CustomerRepo it holds.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class TTReserveVMFactory(
    var application: Application,  var repository: CustomerRepo,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TTReserveVM::class.java)) {
            // The cast throws ClassCastException if the Application passed in is not a
            // MainApplication.
            return TTReserveVM(
                application = application as MainApplication,
                repository = repository
            ) as T
        } else {
            // Any other requested ViewModel class is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
