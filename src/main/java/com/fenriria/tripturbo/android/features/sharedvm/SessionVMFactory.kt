/*
 * Creates SessionVM instances for ViewModelProvider. A request succeeds when the requested class
 * is SessionVM or a supertype of it, and any other class throws IllegalArgumentException. The
 * stored Application is cast to MainApplication at creation, so a different Application type fails
 * there.
 */
package com.fenriria.tripturbo.android.features.sharedvm

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo

class SessionVMFactory(var application: Application,var repository: UserRepo) : ViewModelProvider.Factory{
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SessionVM::class.java)) return SessionVM(
            application as MainApplication,
            repository
        ) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
