/*
 * Builds ActivityBookingHistoryVM for ViewModelProvider, giving it the stored application and both
 * repositories. The application must be a MainApplication, or the cast throws ClassCastException.
 * A request for any class that ActivityBookingHistoryVM cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo

class ActivityBookingHistoryVMFactory(
    var application: Application,
    var repository: CustomerRepo,
     val serviceProviderRepo: ServiceProviderRepo
) : ViewModelProvider.Factory {
    @Override
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts ActivityBookingHistoryVM or any supertype of it. The result is cast to T
        // without a check.
        if (modelClass.isAssignableFrom(ActivityBookingHistoryVM::class.java)) {
            return ActivityBookingHistoryVM(
                application as MainApplication,
                repository,serviceProviderRepo) as T

        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
