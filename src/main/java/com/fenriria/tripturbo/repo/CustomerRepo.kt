/*
 * Exposes customer API calls over the client built by NetworkClientFactory, and adds a
 * profile-picture upload whose progress is only written to the log.
 */
package com.fenriria.tripturbo.repo

import android.app.Application
import com.fenriria.tripturbo.network.ApiCustomer
import com.fenriria.tripturbo.network.NetworkClientFactory
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.network.httpClient
import com.fenriria.tripturbo.shared.repo.SharedCustomerRepo

/**
 * Contains the functionality for Network.
 */
class CustomerRepo  constructor(val application: Application) :SharedCustomerRepo(NetworkClientFactory(application).httpClient) {
    val apiCustomer: ApiCustomer = ApiCustomer(httpClient)

    /**
     * Delegates to ApiCustomer and returns its AppResult unchanged; each progress tick logs the
     * sent and total byte counts, for example 4096 and 20480.
     */
    suspend fun sendUpdateProfilePictureRequest(file: FileInfo): AppResult<DefaultResponse<UserDetail>> {
        return  apiCustomer.sendUpdateProfilePictureRequest(file) { sentBytes, totalBytes ->
            AppLogger.log("sentBytes, totalBytes =  $sentBytes , $totalBytes");
        }
    }
}
