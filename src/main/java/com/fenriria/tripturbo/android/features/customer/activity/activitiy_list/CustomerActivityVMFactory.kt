/*
 * Creates CustomerActivityVM for ViewModelProvider from the application and the two repositories
 * given to the factory.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo

class CustomerActivityVMFactory(
    var application: Application,
    var repository: CustomerRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CustomerActivityVM::class.java)) {
            // The application is cast to MainApplication, so any other Application type fails here
            // with a ClassCastException.
            return CustomerActivityVM(
                application as MainApplication,
                repository,
                serviceProviderRepo
            ) as T
        }
        // Any class that is neither CustomerActivityVM nor one of its supertypes ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
