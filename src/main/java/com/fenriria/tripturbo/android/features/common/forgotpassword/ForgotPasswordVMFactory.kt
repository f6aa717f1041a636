/*
 * Creates ForgotPasswordVM for ViewModelProvider, handing it the stored application and UserRepo;
 * asking for any other class throws IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo

class ForgotPasswordVMFactory(
    var application: Application,
    var repository: UserRepo
)  : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ForgotPasswordVM::class.java)) {

            // The stored application must be a MainApplication, or this cast throws
            // ClassCastException.
            return ForgotPasswordVM(this.application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
