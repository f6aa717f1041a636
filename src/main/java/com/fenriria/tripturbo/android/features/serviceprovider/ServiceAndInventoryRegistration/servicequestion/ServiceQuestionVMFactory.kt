/*
 * Builds the question view model for ViewModelProvider. It passes on the application and both
 * repositories that were given to the constructor. The application must be a MainApplication
 * instance, because create casts it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion.ServiceQuestionVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class ServiceQuestionVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
): ViewModelProvider.Factory{


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ServiceQuestionVM; any other
        // class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(ServiceQuestionVM::class.java)) {
            // The cast to T is unchecked and relies on the class check above.
            return ServiceQuestionVM(application as MainApplication,repository,serviceProviderRepo) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")

    }

}
