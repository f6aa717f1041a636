/*
 * Builds the activity detail view model for a ViewModelProvider, handing it the application and
 * both repositories the factory was given.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo

class CustomerActivityDetailVMFactory(
    var application: Application,
    var repository: CustomerRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype of CustomerActivityDetailVM,
        // such as ViewModel itself.
        if (modelClass.isAssignableFrom(CustomerActivityDetailVM::class.java)) {
            // The application must be a MainApplication or the cast throws ClassCastException; the
            // check above is what makes the cast to T sound.
            @Suppress("UNCHECKED_CAST")
            return CustomerActivityDetailVM(application as MainApplication, repository, serviceProviderRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
