/*
 * Creates LoginScreenVM for ViewModelProvider and rejects other requested classes with
 * IllegalArgumentException. The stored application is cast to MainApplication, so any other
 * Application type throws ClassCastException here.
 */
package com.fenriria.tripturbo.android.features.login

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo

class LoginScreenVMFactory(var application: Application, var repository: UserRepo) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also lets a supertype of LoginScreenVM pass this check.
        if (!modelClass.isAssignableFrom(LoginScreenVM::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return LoginScreenVM(
            application as MainApplication,
            repository
        ) as T
    }
}
