/*
 * Builds ActivityTicketConformationVM for a ViewModelProvider from the application and
 * CustomerRepo given to its constructor. The provider calls create with the class it wants, and
 * this factory only handles that one view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class ActivityTicketConformationVMFactory constructor(
    var application: Application,
    var repository: CustomerRepo
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ActivityTicketConformationVM::class.java)) {
            // The stored application is cast to MainApplication, so passing any other Application
            // type fails here with a ClassCastException.
            ActivityTicketConformationVM(
                this.application as MainApplication,
                this.repository
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
