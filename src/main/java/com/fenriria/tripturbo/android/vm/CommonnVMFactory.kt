/*
 * Builds CommonVM for ViewModelProvider from the given application and CommonRepo, and rejects any
 * other requested class.
 */
package com.fenriria.tripturbo.android.vm

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CommonRepo

class CommonnVMFactory(var application: Application, var repository: CommonRepo) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CommonVM::class.java)) {
            // The application is cast to MainApplication here, so passing any other Application
            // type throws ClassCastException.
            return CommonVM(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
