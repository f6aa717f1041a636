/*
 * Builds ActivityBookingVm from the given Application and CustomerRepo for ViewModelProvider; any
 * other requested class makes create throw IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class ActivityBookingVmFactory(var application: Application,
                               var repository: CustomerRepo
) : ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        // Accepts ActivityBookingVm or any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ActivityBookingVm::class.java))
        {
            // The cast fails with ClassCastException unless the application passed in is a
            // MainApplication.
            @Suppress("UNCHECKED_CAST")
            val app = application as MainApplication
            return ActivityBookingVm(app, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
