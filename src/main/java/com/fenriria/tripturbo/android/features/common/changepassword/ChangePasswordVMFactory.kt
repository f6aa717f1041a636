/*
 * Builds a ChangePasswordVM for a ViewModelProvider from the application and repository it holds.
 * The application must be a MainApplication, or the cast throws. Any other requested class raises
 * IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo

class ChangePasswordVMFactory(
    var application: Application,
    var repository: UserRepo
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChangePasswordVM::class.java)) {
            return ChangePasswordVM(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")

    }
}
