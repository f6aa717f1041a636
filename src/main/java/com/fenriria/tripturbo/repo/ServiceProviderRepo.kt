/*
 * Forwards service-provider requests to ApiServiceProvider and returns each AppResult as is. The
 * superclass and apiServiceProvider each get a client from their own NetworkClientFactory, so they
 * hold separate HttpClient instances with the same configuration and the same per-request token
 * lookup. Upload progress from the business-info, inventory and photo calls is written to
 * AppLogger.
 */
package com.fenriria.tripturbo.repo

import android.app.Application
import android.content.Context
import com.fenriria.tripturbo.dto.BusinessInfoAndContactPersonRequest
import com.fenriria.tripturbo.dto.UploadServicePhotoRequest
import com.fenriria.tripturbo.network.ApiServiceProvider
import com.fenriria.tripturbo.network.NetworkClientFactory
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.CompanyCreateResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.AddBusinessServiceInventory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedServiceProviderRepo

/**
 * Contains the functionality for Network.
 */
class ServiceProviderRepo(val application: Application) :SharedServiceProviderRepo(NetworkClientFactory(application).createClient()) {

    /**
     * A second factory is constructed here, so its lazy client is built independently of the one
     * handed to SharedServiceProviderRepo.
     */
    val apiServiceProvider: ApiServiceProvider = ApiServiceProvider(NetworkClientFactory(application).createClient())


    /**
     * The application, not an activity context, is passed to the API call; progress is logged as
     * sent and total bytes.
     */
    suspend fun sendBusinessInfoAndPersonContactRequest(request: BusinessInfoAndContactPersonRequest): AppResult<DefaultResponse<CompanyCreateResponse>> {
        return apiServiceProvider.sendBusinessInfoAndPersonContactRequest(application, request) { sentBytes, totalBytes ->
            AppLogger.log("sentBytes, totalBytes =  $sentBytes , $totalBytes")
        }
    }

    suspend fun sendAddBusinessServiceInventory(inventory: AddBusinessServiceInventory): AppResult<DefaultResponse<List<Int>>> {
        return apiServiceProvider.sendAddInventoriesRequest(inventory) { sentBytes, totalBytes ->
            AppLogger.log("sentBytes, totalBytes =  $sentBytes , $totalBytes")
        }
    }

    suspend fun sendUploadServicePhotosRequest(
        context: Context,
        serviceAndProviderId: Long,
        request: UploadServicePhotoRequest,
        callback: (sentBytes: Long, totalBytes: Long) -> Unit
    ): AppResult<DefaultResponse<String>> {
        return apiServiceProvider.sendUploadServicePhotosRequest(
            application,
            serviceAndProviderId,
            request
        ) { sentBytes, totalBytes ->
            AppLogger.log("sentBytes, totalBytes =  $sentBytes , $totalBytes")
        }
    }

    /**
     * Unlike the other calls, this one passes the caller's context and callback straight through,
     * so progress reaches the caller instead of the log.
     */
    suspend fun sendChangeProfilePicRequest(
        context: Context,
        request: FileInfo,
        callback: (sentBytes: Long, totalBytes: Long) -> Unit
    ): AppResult<DefaultResponse<String>> {
        return apiServiceProvider.sendChangeProfilePicRequest(context, request, callback)
    }

}
