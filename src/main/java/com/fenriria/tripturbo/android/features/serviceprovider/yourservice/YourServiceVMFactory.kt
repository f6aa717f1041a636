/*
 * Builds YourServiceVM for ViewModelProvider, passing the application and both repositories into
 * its constructor.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class YourServiceVMFactory(
    var application: Application,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    /**
     * Serves only a request for YourServiceVM or one of its supertypes, and casts the application
     * to MainApplication. Any other class gets IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(YourServiceVM::class.java))
            return YourServiceVM(
                application as MainApplication, repository, serviceProviderRepo
            ) as T
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
