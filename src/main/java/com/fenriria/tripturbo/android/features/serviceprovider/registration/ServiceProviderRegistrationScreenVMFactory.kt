/*
 * Builds the service provider registration view model for the lifecycle ViewModelProvider, passing
 * it the stored application and user repository.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo

class ServiceProviderRegistrationScreenVMFactory(
    var application: Application,
    var repository: UserRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(ServiceProviderRegistrationScreenVM::class.java)) {
            // The application is cast to MainApplication here, so a factory given any other
            // Application subclass throws ClassCastException.
            ServiceProviderRegistrationScreenVM(application = application as MainApplication,repository = repository) as T
        } else {
            // Any requested class that cannot hold a ServiceProviderRegistrationScreenVM is
            // rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
