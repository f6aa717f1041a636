/*
 * Lets the ViewModel provider build a TTCoinVM from the given application and CustomerRepo; a
 * request for any other class throws IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class TTCoinVMFactory(var application: Application, var repository: CustomerRepo) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application must be a MainApplication, or the cast below throws ClassCastException.
        if (modelClass.isAssignableFrom(TTCoinVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TTCoinVM(application as MainApplication, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
