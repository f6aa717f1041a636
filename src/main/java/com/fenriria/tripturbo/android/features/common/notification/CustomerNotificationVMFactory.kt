/*
 * Creates CustomerNotificationVM for ViewModelProvider. The supplied Application is cast to
 * MainApplication, so any other Application type throws ClassCastException. Requests for any
 * unrelated ViewModel class throw IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.common.notification

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class CustomerNotificationVMFactory(
    var application: Application,
    var repository: CustomerRepo
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CustomerNotificationVM::class.java)) {

            val app = application as MainApplication

            return CustomerNotificationVM(
                app, repository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
