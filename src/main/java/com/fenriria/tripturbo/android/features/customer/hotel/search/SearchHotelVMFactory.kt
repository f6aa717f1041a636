/*
 * Builds SearchHotelVM instances for a ViewModelProvider, passing each one the application and
 * customer repository held by this factory, and rejects every other class.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class SearchHotelVMFactory(var application: Application, var repository: CustomerRepo) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchHotelVM::class.java)) {
            // The cast throws ClassCastException unless the application passed in is a
            // MainApplication.
            return SearchHotelVM(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
