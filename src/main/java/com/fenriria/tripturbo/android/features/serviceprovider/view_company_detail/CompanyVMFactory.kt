/*
 * Builds CompanyVM for ViewModelProvider from an Application and two repositories. create accepts
 * CompanyVM or any supertype of it. It casts the application to MainApplication, which throws if
 * the cast fails, and returns a new instance. Any other requested class gets an
 * IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class CompanyVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CompanyVM::class.java)) {
            val application = (application as MainApplication)
            return CompanyVM(
                application, repository,serviceProviderRepo
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
