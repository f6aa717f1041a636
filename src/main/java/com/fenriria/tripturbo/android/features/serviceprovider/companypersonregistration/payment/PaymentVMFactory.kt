/*
 * Builds PaymentVM for the lifecycle library from the application and both repositories given at
 * construction. A request for any other class throws IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class PaymentVMFactory(var application: Application, var repository: UserRepo,  val serviceProviderRepo: ServiceProviderRepo) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentVM::class.java)) {
            // The Application is cast to MainApplication, so passing any other Application makes
            // create throw ClassCastException.
            return PaymentVM(
                application = this.application as MainApplication,
                repository = this.repository,
                serviceProviderRepo=this.serviceProviderRepo
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
