/*
 * Builds CoinDetailVm for the viewModels delegate, passing the stored application and repository.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class CoinDetailVmFactory (var application: Application,var repository : CustomerRepo): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // True for CoinDetailVm or any supertype of it. Any other class falls through to the
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(CoinDetailVm::class.java)) {
            // The application must be a MainApplication, or this cast throws ClassCastException.
            val mainApplication : MainApplication= application as MainApplication
            return CoinDetailVm (mainApplication,repository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
