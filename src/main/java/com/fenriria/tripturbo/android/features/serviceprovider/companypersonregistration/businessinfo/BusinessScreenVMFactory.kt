/*
 * Supplies BusinessScreenVM instances to ViewModelProvider, passing in the application and both
 * repositories it was built with.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class BusinessScreenVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Accepts BusinessScreenVM or any supertype of it. Any other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(BusinessScreenVM::class.java)) {
            // The Application is cast to MainApplication, so any other Application type fails here
            // with ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (BusinessScreenVM(application as MainApplication, repository, serviceProviderRepo)) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
