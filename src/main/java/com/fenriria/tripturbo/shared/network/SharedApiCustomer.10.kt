package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory
import com.fenriria.tripturbo.shared.dto.customer.CancellationPolicyForServiceAndProvider
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendCancellationPolicyForServiceAndProviderRequest(serviceAndProviderId : Int) : AppResult<DefaultResponse<CancellationPolicyForServiceAndProvider>>{
        try {
            val response : HttpResponse = getHttpClient().request("https://live.travelapp.example/bk/activity-cancel-policy/${serviceAndProviderId}/"){
                method = HttpMethod.Get
            }

            // Only 200 and 201 count as success; any other 2xx status, such as 204, goes to the
            // error branch.
            if(response.status==HttpStatusCode.OK || response.status==HttpStatusCode.Created){

                AppLogger.log("STATUS SUCCESS = "+ response.body<DefaultResponse<CancellationPolicyForServiceAndProvider>>().toString())
                return AppResult.success(response.body())
            }else{

                // Error bodies are read as DefaultResponse<String>. If that parsing throws, the
                // catch below returns the generic "Server error!!" instead.
                val error = response.body<DefaultResponse<String>>()
                if(response.status.value in 400..499){
                    // A 401 becomes tokenExpired so callers can tell an expired session apart from
                    // other 4xx failures.
                    return if(response.status.value == 401) AppResult.tokenExpired(error.message) else AppResult.error(error.message)

                }else if (response.status.value >= 500 ) {
                    return AppResult.error(error.message)
                }

                // Statuses below 400 that are not 200 or 201, such as 3xx, lose the server's
                // message and get the fixed text.
                error.message = "Server error!!"
                return AppResult.error(error.message)

            }
        }catch (ex : Exception){
            // Falls through to the generic server error below.
        }
        // Network, timeout and deserialization exceptions all end here, with no logging in this
        // method.
        return AppResult.error("Server error!!")
    }

    suspend fun sendActivityInventoryListRequest(serviceAndProviderId : Int): AppResult<DefaultResponse<List<ActivityInventory>>>{

        try {
            val response : HttpResponse = getHttpClient().request("https://live.travelapp.example/sp/inventory/"){
                method = HttpMethod.Get
                // The id is sent as a query string, e.g. 42 gives "?service_and_provider_id=42".
                parameter("service_and_provider_id",serviceAndProviderId)
            }
            if(response.status== HttpStatusCode.OK || response.status==HttpStatusCode.Created){

                AppLogger.log("STATUS SUCCESS = "+ response.body<DefaultResponse<List<ActivityInventory>>>().toString())
                return AppResult.success(response.body())
            }else{

                val error = response.body<DefaultResponse<String>>()
                if(response.status.value in 400..499){
                    return if(response.status.value == 401) AppResult.tokenExpired(error.message) else AppResult.error(error.message)

                }else if (response.status.value >= 500 ) {
                    return AppResult.error(error.message)
                }

                error.message = "Server error!!"
                return AppResult.error(error.message)

            }
        }catch (ex : Exception) {
            AppLogger.log("INSIDE INVENTORY LIST EXCEPTION = "+ ex.message.toString())
        }
        return AppResult.error("Server error!!")

    }

}
