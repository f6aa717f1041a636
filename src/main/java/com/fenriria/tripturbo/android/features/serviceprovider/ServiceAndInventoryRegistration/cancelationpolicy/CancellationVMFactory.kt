/*
 * Gives the ViewModel provider CancellationVM instances built from the stored application and the
 * two repositories. Any requested class that CancellationVM can be assigned to gets one, and every
 * other class throws IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy.CancellationVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class CancellationVMFactory(
    var application: Application,
    var repository: UserRepo,
   val serviceProviderRepo: ServiceProviderRepo
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CancellationVM::class.java)) {
            // The unchecked cast to T holds because of the check above, and the application must
            // be a MainApplication.
            return CancellationVM(
                application = application as MainApplication,
                repository = repository,
             serviceProviderRepo
            ) as T
        }
        throw  IllegalArgumentException("Unknown ViewModel class")
    }
}
