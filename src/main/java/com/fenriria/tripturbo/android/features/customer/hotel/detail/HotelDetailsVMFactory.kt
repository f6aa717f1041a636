/*
 * Android `ViewModelProvider.Factory` that builds `HotelDetailsVM` from an `Application` and a
 * `CustomerRepo`. It serves only requests whose class is assignable from `HotelDetailsVM`.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class HotelDetailsVMFactory(
    var application: Application,
    var repository: CustomerRepo
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(HotelDetailsVM::class.java) -> {
                // The application is cast to `MainApplication`, so any other `Application`
                // subclass throws `ClassCastException` here.
                HotelDetailsVM(application = application as MainApplication, repository) as T
            }
            else -> {
                // Every other requested class is rejected.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
