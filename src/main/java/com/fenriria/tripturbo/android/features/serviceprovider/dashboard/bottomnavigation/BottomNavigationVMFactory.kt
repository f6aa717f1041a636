/*
 * Gives a ViewModelProvider a way to build BottomNavigationVM from the application, a UserRepo and
 * a ServiceProviderRepo.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class BottomNavigationVMFactory(
    var application: Application,
    var repository: UserRepo, val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BottomNavigationVM::class.java))
            // The application is cast to MainApplication, so any other Application type throws
            // ClassCastException here. The cast to T holds because of the class check above.
            return BottomNavigationVM(
                application as MainApplication,
                repository,
                serviceProviderRepo
            ) as T

        // Any class that is not assignable from BottomNavigationVM is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
