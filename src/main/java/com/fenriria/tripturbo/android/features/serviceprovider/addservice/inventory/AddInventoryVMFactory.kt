/*
 * Builds AddInventoryVM for a ViewModelProvider, passing the stored application and both
 * repositories into its constructor.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class AddInventoryVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that cannot hold an AddInventoryVM is rejected here, so the
        // unchecked cast below only runs for a matching type.
        if (!modelClass.isAssignableFrom(AddInventoryVM::class.java)) {
            throw IllegalArgumentException("Unknown Viewmodel class")
        }
        return AddInventoryVM(
            application as MainApplication,
            repository,
            serviceProviderRepo
        ) as T

    }
}
