/*
 * Gives ViewModelProvider a GeneralQuestionVM built from the application and both repositories;
 * that VM class is imported from the companypersonregistration package. The application is cast to
 * MainApplication, so any other Application subclass fails with ClassCastException when the VM is
 * created. Requests for other classes end in IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion.GeneralQuestionVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class GeneralQuestionVMFactory(
    var application: Application,
    var repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo,

    ) :
    ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked; the isAssignableFrom test below is what keeps it sound.
     */
    @Suppress("unchecked_cast")
    override  fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is GeneralQuestionVM or one of its supertypes, e.g. a request for
        // ViewModel itself also passes.
        if (modelClass.isAssignableFrom(GeneralQuestionVM::class.java)) {
            return GeneralQuestionVM(
                (application as MainApplication),
                repository,
                serviceProviderRepo
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
