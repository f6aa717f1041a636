/*
 * Builds the edit-profile view model for a ViewModelProvider, passing in the application and the
 * customer, service provider and user repositories held by the factory.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class CustomerEditProfileVMFactory(
    var application: Application,
    var repository: CustomerRepo,
    val serviceProviderRepo:ServiceProviderRepo,
    val userRepo:UserRepo
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also passes when the request is for a supertype of
        // CustomerEditProfileVM, such as ViewModel.
        if (modelClass.isAssignableFrom(CustomerEditProfileVM::class.java)) {
            // The cast to T holds because of the check above, but the application must be a
            // MainApplication or the cast throws a ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return CustomerEditProfileVM(
                application as MainApplication, repository,serviceProviderRepo,userRepo
            ) as T
        }
        // Any other requested class ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
