/*
 * Builds ServiceAndProviderPricingVM for the ViewModelProvider, passing the application cast to
 * MainApplication together with the user and service provider repositories.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class ServiceAndProviderPricingVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the VM class or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(ServiceAndProviderPricingVM::class.java))
            // The unchecked cast to T holds because modelClass is the created VM's class or a
            // supertype.
            return ServiceAndProviderPricingVM(
                application as MainApplication,
                repository,
                serviceProviderRepo
            ) as T
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
