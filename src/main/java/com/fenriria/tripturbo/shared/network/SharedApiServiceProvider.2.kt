package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.businessservice.BusinessServiceAddResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/**
 * Relies on BaseApiService for httpClient.
 */
open class SharedApiServiceProvider : BaseApiService() {
    companion object

    suspend fun sendAddServiceRequest(companyId: Int, serviceId: Long): AppResult<DefaultResponse<BusinessServiceAddResponse>> {
        return try {
            // The id is sent as a string value in a string-to-string map, for example 42 becomes
            // "42".
            val map = HashMap<String, String>()
            map["service_id"] = "$serviceId"
            val response =
                httpClient.post("https://live.booking-service.example/sp/provider/$companyId/add_service/") {
                    setBody(map)
                }
            // The body is decoded before the status is checked, so a non-success body that does
            // not fit this shape throws and ends up in the catch below.
            val errorResponse: DefaultResponse<DefaultResponse<BusinessServiceAddResponse>> = response.body()
            // Only 200 and 201 count as success; every other status returns here with the server's
            // message.
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                // A 401 becomes tokenExpired so callers can tell an expired session apart from
                // other errors; every other status becomes a plain error.
                return when {
                    // Handle 4xx errors
                    response.status.value in 400..499 ->
                        if (response.status.value == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message)
                    // Handle 5xx errors
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(errorResponse.message)
                }
            }
            AppResult.success(response.body<DefaultResponse<BusinessServiceAddResponse>>())
        } catch (e: Exception) {
            // Any exception, whether from the network or from decoding, collapses into this one
            // fixed message and the cause is not passed on.
            AppResult.error("Server error!!")
        }
    }


    suspend fun sendAddServiceTypeRequest(serviceId: Long, serviceTypeId: Long): AppResult<DefaultResponse<String>> {
        return try {
            val map = HashMap<String, String>()
            map["service_type_id"] = "$serviceTypeId"
            val response =
                httpClient.post("https://live.booking-service.example/sp/add-service-type/$serviceId/") {
                    setBody(map)
                }
            val errorResponse: DefaultResponse<DefaultResponse<String>> = response.body()
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                return when {
                    // Handle 4xx errors
                    response.status.value in 400..499 ->
                        if (response.status.value == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message)
                    // Handle 5xx errors
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(errorResponse.message)
                }
            }
            AppResult.success(response.body<DefaultResponse<String>>())
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }


    suspend fun sendInventoryListRequest(serviceAndProviderId: Long): AppResult<DefaultResponse<String>> {
        return try {
            val response =
                httpClient.get("https://live.booking-service.example/sp/inventory/") {
                    // Sent as a query parameter, so the request has no body.
                    parameter("service_and_provider_id", serviceAndProviderId)
                }
            val errorResponse: DefaultResponse<DefaultResponse<String>> = response.body()
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                return when {
                    // Handle 4xx errors
                    response.status.value in 400..499 ->
                        if (response.status.value == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message)
                    // Handle 5xx errors
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(errorResponse.message)
                }
            }
            AppResult.success(response.body<DefaultResponse<String>>())
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }


}
