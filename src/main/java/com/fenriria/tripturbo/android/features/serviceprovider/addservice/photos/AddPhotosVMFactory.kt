/*
 * Builds AddPhotosVM for a ViewModelProvider, casting the application to MainApplication and
 * passing both repositories. The requested class must be AddPhotosVM or one of its supertypes,
 * otherwise creation throws IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class AddPhotosVMFactory(
    var application: Application, var repository: UserRepo, val serviceProviderRepo: ServiceProviderRepo
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(AddPhotosVM::class.java)) {
            throw IllegalArgumentException("Unknown Viewmodel class")
        }
        return AddPhotosVM(
            application as MainApplication,
            repository, serviceProviderRepo
        ) as T
    }
}
