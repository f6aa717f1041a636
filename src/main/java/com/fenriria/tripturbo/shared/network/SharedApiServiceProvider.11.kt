package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.TodaysBooking
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.body
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

// Suspending requests that fetch the current provider's details and today's booking
// list from the server and turn the responses into AppResult values.
open class SharedApiServiceProvider : BaseApiService() {

    companion object

    /**
     * Maps the reply to an AppResult: 200 or 201 is success, 401 is tokenExpired, other 4xx and
     * 5xx replies carry the server's message, and any other status or thrown exception gives
     * "Server error!!".
     */
    suspend fun sendGetServiceProviderInfo(): AppResult<DefaultResponse<ServiceProvider>> = try {
        val httpClient: HttpClient = getHttpClient()
        val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
            url("https://live.travel-app.example/sp/provider/get_my_sp_id")
            method = HttpMethod.Get
        }, httpClient)
        val response: HttpResponse = statement.execute()

        AppLogger.log("inside url $response")
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.Created -> {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ServiceProvider>>()}")
                AppResult.success(response.body<DefaultResponse<ServiceProvider>>())
            }
            else -> {
                // The error body is parsed before the status is checked, so an error reply that
                // isn't a DefaultResponse<String> throws and ends in the catch below.
                val defaultResponse: DefaultResponse<String> = response.body()
                when (response.status.value) {
                    in 400..499 -> if (response.status.value == 401) {
                        AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        AppResult.error(defaultResponse.message)
                    }
                    else -> if (response.status.value >= 500) {
                        AppResult.error(defaultResponse.message)
                    } else {
                        // Reached for statuses below 400 other than 200 and 201, such as 204 or a
                        // redirect.
                        AppResult.error("Server error!!")
                    }
                }
            }
        }
    } catch (exception: Exception) {
        AppResult.error("Server error!!")
    }


    /**
     * Uses the same status mapping as sendGetServiceProviderInfo, here for today's booking list.
     */
    suspend fun sendTodaysBookingList(): AppResult<DefaultResponse<TodaysBooking>> = try {
        val httpClient: HttpClient = getHttpClient()
        val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
            url("https://live.travel-app.example/bk/total-tix-info/")
            method = HttpMethod.Get
        }, httpClient)
        val response: HttpResponse = statement.execute()

        AppLogger.log("inside url $response")
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.Created -> {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<TodaysBooking>>()}")
                AppResult.success(response.body<DefaultResponse<TodaysBooking>>())
            }
            else -> {
                // Also parsed up front, so a body that won't parse falls to the generic error.
                val defaultResponse: DefaultResponse<String> = response.body()
                when (response.status.value) {
                    in 400..499 -> if (response.status.value == 401) {
                        AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        AppResult.error(defaultResponse.message)
                    }
                    else -> if (response.status.value >= 500) {
                        AppResult.error(defaultResponse.message)
                    } else {
                        AppResult.error("Server error!!")
                    }
                }
            }
        }
    } catch (exception: Exception) {
        AppResult.error("Server error!!")
    }
}
