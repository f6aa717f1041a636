/*
 * Builds the city activity view model for a view model provider, from the given application and
 * customer repository.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class CustomerCityActivityVMFactory(
    var application: Application, var repository: CustomerRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any supertype of the view model also passes this check.
        if (modelClass.isAssignableFrom(CustomerCityActivityVM::class.java)) {
            // The application is cast to MainApplication, so passing any other Application type
            // throws ClassCastException here.
            return CustomerCityActivityVM(
                application as MainApplication,
                repository
            )
                    as T
        }
        // Any unrelated view model class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
