/*
 * Supplies CoinHistoryVm to ViewModelProvider, passing on the stored application and repository,
 * and requests for any other class throw IllegalArgumentException.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.CustomerRepo

class CoinHistoryVmFactory(
    var application: Application,
    var repository: CustomerRepo
) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(CoinHistoryVm::class.java)) {
            // The cast to MainApplication throws ClassCastException if the Application given to
            // the factory is some other type.
            @Suppress("UNCHECKED_CAST")
            CoinHistoryVm(application as MainApplication, repository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")

        }
    }
}
