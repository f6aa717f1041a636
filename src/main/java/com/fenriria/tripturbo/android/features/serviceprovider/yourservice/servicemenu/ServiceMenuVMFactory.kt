/*
 * Builds ServiceMenuVM with the application and both repositories, which it receives through its
 * constructor, because a ViewModelProvider cannot pass constructor arguments on its own.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class ServiceMenuVMFactory(
    var application: Application,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ServiceMenuVM::class.java)) {
            // The cast throws ClassCastException if the Application passed in is not a
            // MainApplication.
            return ServiceMenuVM(application as MainApplication, repository, serviceProviderRepo) as T
        } else throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
