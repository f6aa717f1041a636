/*
 * Builds OfferDetailVM for ViewModelProvider from the stored application and customer repository,
 * and rejects any other requested class.
 */
package com.fenriria.tripturbo.android.features.customer.offer

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class OfferDetailVMFactory(
    var application: Application,
    var repository: CustomerRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OfferDetailVM::class.java)) {
            // The cast throws ClassCastException unless the supplied Application is a
            // MainApplication.
            return OfferDetailVM(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
