/*
 * Builds CustomerDashBoardVM instances for the viewModels delegate and passes the view model the
 * application and both repositories given at construction.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo

class CustomerDashBoardVMFactory(var application: Application, var repository: CustomerRepo, val userRepo: UserRepo) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts a request for CustomerDashBoardVM or any of its supertypes; the
        // cast to MainApplication fails if the application is of another type.
        if (modelClass.isAssignableFrom(CustomerDashBoardVM::class.java)) {
            return CustomerDashBoardVM(application as MainApplication, repository, userRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
