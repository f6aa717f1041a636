/*
 * Builds the registration view model for a ViewModelProvider, giving it the application and user
 * repository passed in at construction.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo

class CustomerRegistrationScreenVMFactory (
    var application: Application,
    var repository: UserRepo
):ViewModelProvider.Factory{

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is CustomerRegistrationScreenVM or a supertype of it,
        // and any other class is rejected.
        if (!modelClass.isAssignableFrom(CustomerRegistrationScreenVM::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return CustomerRegistrationScreenVM(application as MainApplication,repository) as T
    }
}
