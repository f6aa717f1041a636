/*
 * Builds AddServiceVM instances for a ViewModelProvider, passing the application cast to
 * MainApplication and the user and service-provider repositories supplied when the factory is
 * constructed.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class AddServiceVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AddServiceVM::class.java)) {
            // The application must be a MainApplication, or this cast throws ClassCastException;
            // any other requested class falls through to IllegalArgumentException.
            return AddServiceVM(
                application as MainApplication,
                repository,
                serviceProviderRepo
            ) as T
        }
        throw IllegalArgumentException("Unknown Viewmodel class")
    }
}
