/*
 * Builds BookingPolicyVM for the viewModels delegate, handing it the stored application cast to
 * MainApplication and both repositories.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class BookingPolicyVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so a request for plain ViewModel gets a
        // BookingPolicyVM. The cast to T is unchecked.
        if (modelClass.isAssignableFrom(BookingPolicyVM::class.java)) return BookingPolicyVM(
            application as MainApplication,
            repository,
            serviceProviderRepo
        ) as T

        // Reached for any class that BookingPolicyVM cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
